package com.tallavia.SilentCamera;

import android.view.View;

class CameraFClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	CameraFClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the guide mode dialog on every click, unconditionally.
		activity.showGuideModeDialog(activity);
	}
}
