/*
 * Back button of the photo grid. When app.fromCamera is set it is cleared and a new CameraActivity
 * is started, and the grid finishes in every case.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class ViewerGridBackListener implements View.OnClickListener {
	final ViewerGridActivity gridActivity;

	ViewerGridBackListener(ViewerGridActivity gridActivity) {
		this.gridActivity = gridActivity;
	}

	@Override
	public void onClick(View view) {
		// In editor mode, clears that mode and returns to the camera; otherwise the grid just
		// closes.
		if (this.gridActivity.app.fromCamera) {
			// Cleared first, so a later back from the grid does not start the camera again.
			this.gridActivity.app.fromCamera = false;
			Intent intent = new Intent(this.gridActivity, CameraActivity.class);
			this.gridActivity.startActivity(intent);
		}

		this.gridActivity.finish();
	}
}
