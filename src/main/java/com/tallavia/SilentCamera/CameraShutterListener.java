/*
 * Starts a capture when the shutter is pressed. If takePicture throws, the error is logged and
 * preview.shutterState is reset to 0.
 */
package com.tallavia.SilentCamera;

import android.util.Log;
import android.view.View;

class CameraShutterListener implements View.OnClickListener{
	final CameraActivity activity;

	CameraShutterListener(CameraActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.preview.takePicture();
		}catch(Exception e){Log.i("DEBUG", "shutter == false");
			activity.preview.shutterState=0;}

	}

}
