/*
 * Stores the picked list index in app.gridType, has the camera screen apply it through
 * updateGuideMode, and then dismisses the dialog, so the update happens while the dialog is still
 * open.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class GuideModeDialogListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	GuideModeDialogListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The list index is stored as guideMode unchanged, so item order must match the guide mode
		// values.
		this.activity.app.gridType = which;
		this.activity.updateGuideMode();

		dialog.dismiss();
	}
}
