/*
 * Receives Google API client connection failures for CameraActivity and ignores them, so a failed
 * connection leaves location updates unstarted.
 */
package com.tallavia.SilentCamera;

class CameraConnectionFailedListener implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
	final CameraActivity activity;

	CameraConnectionFailedListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
	}
}
