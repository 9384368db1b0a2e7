/*
 * Rounds the sensor angle to the nearest quarter turn and stores it as the activity's
 * deviceOrientation code; e.g. 80 degrees gives index 1, which is code 3.
 */
package com.tallavia.SilentCamera;

import android.view.OrientationEventListener;

class CameraOrientationListener extends OrientationEventListener {
	final CameraActivity activity;

	CameraOrientationListener(CameraActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation != ORIENTATION_UNKNOWN) {
			activity.deviceOrientation = new int[] {0, 3, 1, 2}[((orientation + 45) / 90) % 4];
		}
	}
}
