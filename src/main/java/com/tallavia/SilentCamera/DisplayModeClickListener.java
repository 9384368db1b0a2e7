/*
 * Handles a dialog button that turns on display mode: it saves the flag, switches using the zoom
 * captured at construction, then closes the dialog.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class DisplayModeClickListener implements View.OnClickListener {
	final CameraActivity activity;
	final float zoom;

	DisplayModeClickListener(CameraActivity activity, float zoom) {
		this.activity = activity;
		this.zoom = zoom;
	}

	@Override
	public void onClick(View v) {
		this.activity.prefs.putBoolean("enableDisplayMode", true);
		this.activity.switchDisplayMode(this.zoom);
		this.activity.dialog.dismiss();
	}
}
