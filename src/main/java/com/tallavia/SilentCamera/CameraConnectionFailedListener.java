package com.tallavia.SilentCamera;

/**
 * Connection failures are ignored; no retry or message follows.
 */
class CameraConnectionFailedListener implements com.google.android.gms.common.api.f_2.c_2 {
	final CameraActivity activity;

	CameraConnectionFailedListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectionFailed(com.google.android.gms.common.b_2 connectionResult) {
	}
}
