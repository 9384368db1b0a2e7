/*
 * Turns single taps and flings on the camera view into activity actions. A fling counts as a swipe
 * only when it moves far sideways, little vertically and fast enough horizontally. Anything else
 * is handled as a tap at the fling's starting point.
 */
package com.tallavia.SilentCamera;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CameraGestureListener implements GestureDetector.OnGestureListener {
	final CameraActivity activity;
	
	CameraGestureListener(CameraActivity activity){
		this.activity=activity;
		
	}

    /**
     * Thresholds are in pixels and pixels per second. For example, dx 450, dy 100 and vx 200
     * passes, while dx 450 and dy 600 fails on the vertical limit.
     */
    boolean isHorizontalFling(float x,float y,float velocityX){
        if(Math.abs(x)>400&&Math.abs(y)<500
                &&Math.abs(velocityX)>100){

			return true;
		}
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		
		// This true is passed back through CameraTouchListener.onTouch, so the view keeps
		// receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		float x=event2.getX()-event1.getX();
		float y=event2.getY()-event1.getY();
		if(!isHorizontalFling(x,y,velocityX)){
			activity.handleTap(event1);
		return false;
		}
		// The "enableDisplayMode" preference, false by default, picks which swipe handler gets the
		// signed dx; the sign gives the direction.
		if(activity.prefs.getBoolean("enableDisplayMode",false)){
			activity.swipeInDisplayMode(x);
		}else {
			activity.swipe(x);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		activity.handleTap(e);
		return false;
	}



}
