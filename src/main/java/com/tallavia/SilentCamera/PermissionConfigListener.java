package com.tallavia.SilentCamera;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class PermissionConfigListener implements OnCompleteListener<Void> {
	
	final PermissionActivity permissionActivity;
	
	PermissionConfigListener(PermissionActivity permissionActivity) {
		this.permissionActivity = permissionActivity;
	}
	
	@Override
	public void onComplete(Task<Void> task) {
		try {
			// Fields change only when task.e() is true. Anything thrown is swallowed, so fields
			// assigned before the throw keep new values and the rest keep old ones.
			if (task.e()) {
				permissionActivity.remoteConfig.a();
				permissionActivity.retryDelay = permissionActivity.remoteConfig.a("permissionDelay");
				permissionActivity.maxAttempts = (int)permissionActivity.remoteConfig.a("permissionRequestThresh");
				permissionActivity.dialogMode = (int)permissionActivity.remoteConfig.a("permissionShowDetailAll");
				permissionActivity.shownCount = (int)permissionActivity.remoteConfig.a("permissionShowDetailStartThresh");
			}
		} catch (Throwable e) {}
	}
}
