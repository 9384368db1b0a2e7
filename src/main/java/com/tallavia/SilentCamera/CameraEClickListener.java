package com.tallavia.SilentCamera;

import android.view.View;

class CameraEClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	CameraEClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the focus mode dialog on every click, unconditionally.
		activity.showFocusModeDialog(activity);
	}
}
