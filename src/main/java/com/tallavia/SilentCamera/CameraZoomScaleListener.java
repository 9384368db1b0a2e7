package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

class CameraZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final CameraActivity activity;
	// The zoom level with its fraction, so a slow pinch adds up to whole steps either way.
	float zoom;
	
	CameraZoomScaleListener(CameraActivity activity){
		this.activity=activity;
		
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		try {
		// A scale of 1.05 gives f=0.05. With maxZoom 60 and level 10, 10+3 is 13.
		float f = detector.getScaleFactor() - 1;
		Camera.Parameters parameters = activity.camera.getParameters();
		if (parameters.isZoomSupported()) {
			int maxZoom = parameters.getMaxZoom();
			zoom = Math.max(0, Math.min(maxZoom, zoom + maxZoom * f));
			activity.zoomLevel = Math.round(zoom);
			// Keeps the level within 0..maxZoom.
			if (activity.zoomLevel < 0) {
				activity.zoomLevel = 0;
			} else if (activity.zoomLevel > maxZoom) {
				activity.zoomLevel = maxZoom;
			}
			parameters.setZoom(activity.zoomLevel);
			activity.camera.setParameters(parameters);

			int max = activity.zoomBar.getMax();
			// Maps the zoom level onto the seek bar. Level 30 of 60 on a bar with max 100 gives
			// 50.
			int progress = (int) ((activity.zoomLevel / (float) maxZoom) * max);
			activity.zoomBar.setProgress(progress);
		}
	}catch(Throwable e){}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector keep sending onScale.
		zoom = activity.zoomLevel;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}}
