/*
 * Returns the camera activity's window to the system default brightness by setting
 * screenBrightness to -1, which means no override.
 */
package com.tallavia.SilentCamera;

import android.view.WindowManager;

class ScreenBrightnessResetRunnable implements Runnable {
	final CameraPreview controller;
	
	ScreenBrightnessResetRunnable(CameraPreview controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		try{
			// The attributes are read, edited and passed back through setAttributes, since editing
			// the returned object alone doesn't change the window.
			WindowManager.LayoutParams layoutParams = controller.cameraActivity.getWindow().getAttributes();
			layoutParams.screenBrightness = -1;
			controller.cameraActivity.getWindow().setAttributes(layoutParams);
		} catch (Throwable throwable) {
			//if screen brightness setting fails, just swallow exception and continue
		}
	}
}
