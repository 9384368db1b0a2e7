/*
 * Button handler on the camera screen that passes the activity to its own showFocusModeDialog; the
 * activity reference is fixed when the listener is built.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class FocusModeClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	FocusModeClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the focus mode dialog on every click, unconditionally.
		activity.showFocusModeDialog(activity);
	}
}
