/*
 * Routes each touch on the camera view to one of two detectors and returns that detector's result
 * as the consumed flag: scaleDetector with two or more pointers down, gestureDetector otherwise.
 */
package com.tallavia.SilentCamera;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

class CameraTouchListener implements View.OnTouchListener {
	final GestureDetector gestureDetector;
	final ScaleGestureDetector scaleDetector;
	final CameraActivity activity;
	
	CameraTouchListener (CameraActivity activity,ScaleGestureDetector scaleDetector,GestureDetector gestureDetector){
		this.activity=activity;
		this.scaleDetector=scaleDetector;
		this.gestureDetector=gestureDetector;
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int touchCount = event.getPointerCount();
		// The pointer count is checked per event, so a gesture that adds a second finger switches
		// detectors partway through.
		if (touchCount >= 2) {
			return scaleDetector.onTouchEvent(event);
		} else {
			return gestureDetector.onTouchEvent(event);
		}
	}
	}
