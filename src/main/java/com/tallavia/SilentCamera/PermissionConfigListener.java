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
			// Fields change only when task.isSuccessful() is true. Anything thrown is swallowed, so fields
			// assigned before the throw keep new values and the rest keep old ones.
			if (task.isSuccessful()) {
				permissionActivity.remoteConfig.activateFetched();
				permissionActivity.retryDelay = permissionActivity.remoteConfig.getLong("permissionDelay");
				permissionActivity.maxAttempts = (int)permissionActivity.remoteConfig.getLong("permissionRequestThresh");
				permissionActivity.explainAll = (int)permissionActivity.remoteConfig.getLong("permissionShowDetailAll");
				permissionActivity.explainAfterAttempts = (int)permissionActivity.remoteConfig.getLong("permissionShowDetailStartThresh");
			}
		} catch (Throwable e) {}
	}
}
