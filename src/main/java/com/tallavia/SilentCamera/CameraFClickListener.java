package com.tallavia.SilentCamera;

import android.view.View;

class CameraFClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	CameraFClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the scene options dialog on every click, unconditionally.
		activity.showSceneOptionsDialog(activity);
	}
}
