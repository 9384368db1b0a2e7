/*
 * Dismiss handler that picks the next permission step from a flag fixed at construction. True
 * calls requestMissingPermissions again, and false calls openAppSettings.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class PermissionDismissListener implements DialogInterface.OnDismissListener {
	
	final PermissionActivity permissionActivity;
	final boolean relaunch;
	
	PermissionDismissListener(PermissionActivity permissionActivity, boolean relaunch) {
		this.permissionActivity = permissionActivity;
		this.relaunch = relaunch;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (relaunch) {
			permissionActivity.requestMissingPermissions();
		} else {
			permissionActivity.openAppSettings();
		}
	}
}
