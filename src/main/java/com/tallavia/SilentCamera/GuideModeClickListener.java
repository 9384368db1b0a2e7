/*
 * Button handler on the camera screen that passes the activity to its own showGuideModeDialog,
 * with the same activity fixed at construction.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class GuideModeClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	GuideModeClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the guide mode dialog on every click, unconditionally.
		activity.showGuideModeDialog(activity);
	}
}
