/*
 * Runnable wrapper that calls retryPermissionCheck on the given PermissionActivity when run.
 */
package com.tallavia.SilentCamera;

class PermissionCheckRunnable implements Runnable {
	
	final PermissionActivity permissionActivity;
	
	PermissionCheckRunnable(PermissionActivity permissionActivity) {
		this.permissionActivity = permissionActivity;
	}
	
	@Override
	public void run() {
		permissionActivity.retryPermissionCheck();
	}
}
