/*
 * Camera error callback that releases the camera, sends an analytics event carrying the error
 * code, then shows an error message unless the activity is finishing.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;

class CameraErrorListener implements Camera.ErrorCallback {
	
	final CameraPreview cameraController;
	
	CameraErrorListener(CameraPreview cameraController) {
		this.cameraController = cameraController;
	}
	
	@Override
	public void onError(int error, Camera camera) {
		// Release comes first, so the camera is freed even if the analytics step throws
		// afterwards.
		cameraController.releaseCamera();
		
		com.google.android.gms.analytics.Tracker tracker = cameraController.cameraActivity.app.analyticsTracker;
		com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
		builder.setCategory("CameraActivity");
		builder.setAction("CameraErrorCallback");
		builder.setValue(error);
		tracker.send(builder.build());
		
		// Any throwable from the finishing check or the message is swallowed here.
		try {
			if (!cameraController.cameraActivity.isFinishing()) {
				cameraController.cameraActivity.showErrorMessage(error);
			}
		} catch (Throwable e) {}
	}
}
