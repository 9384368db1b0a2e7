/*
 * Dialog button handler that calls PermissionActivity.openHelpPage whatever button index it gets.
 * Its action matches the negative listener's.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class PermissionDialogPositiveListener implements DialogInterface.OnClickListener {
	
	final PermissionActivity permissionActivity;
	
	PermissionDialogPositiveListener(PermissionActivity permissionActivity) {
		this.permissionActivity = permissionActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionActivity.openHelpPage();
	}
}
