/*
 * Dialog button handler that calls PermissionActivity.openHelpPage. It ignores the button index,
 * and the positive listener does the same.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class PermissionDialogNegativeListener implements DialogInterface.OnClickListener {
	
	final PermissionActivity permissionActivity;
	
	PermissionDialogNegativeListener(PermissionActivity permissionActivity) {
		this.permissionActivity = permissionActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionActivity.openHelpPage();
	}
}
