/*
 * A CountDownTimer that shows the whole seconds left in the activity's timer text on each tick.
 * When the count ends, it hides that text, may switch the camera to torch mode, and starts an auto
 * focus pass. It reads and writes state on the CameraPreview it is given: camera, autoFocusBusy,
 * autoFocusCallback and shutterState. When auto focus is not started, shutterState becomes 2. When
 * reading parameters or starting focus throws, shutterState becomes 0.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.os.CountDownTimer;
import android.view.View;

import java.util.List;

// Counts down the self-timer, then lights the torch if set and starts auto focus.
class AutoFocusCountDownTimer extends CountDownTimer {
	
	final CameraPreview cameraController;
	
	AutoFocusCountDownTimer(CameraPreview cameraController, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.cameraController = cameraController;
	}
	
	@Override
	public void onFinish() {
		try {
			cameraController.cameraActivity.timerText.setVisibility(View.INVISIBLE);
			
			Camera.Parameters params = cameraController.camera.getParameters();
			
			// The torch goes on only when flashMode is 1 and the screen is not the flash. A failure
			// skips it silently.
			if (cameraController.cameraActivity.app.flashMode == 1 && !cameraController.cameraActivity.screenFlash) {
				try {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					cameraController.camera.setParameters(params);
				} catch (Throwable ex) {}
			}
			
			// This list comes from the same Parameters object read before the torch change, and a
			// null list takes the shutterState 2 path below.
			List<String> supportedFocusModes = params.getSupportedFocusModes();
			
			if (supportedFocusModes == null || !cameraController.cameraActivity.app.autoFocusEnabled || cameraController.autoFocusBusy) {
				cameraController.shutterState = 2;
				return;
			}
			
			if (supportedFocusModes.indexOf(Camera.Parameters.FOCUS_MODE_AUTO) == -1) {
				cameraController.shutterState = 2;
				return;
			}
			
			try {
				// Any pending auto focus is cancelled before the mode is set and a new autoFocus
				// call is made. The result arrives later through autoFocusCallback, not here.
				cameraController.camera.cancelAutoFocus();
				
				cameraController.setAutoFocusMode();
				cameraController.camera.autoFocus(cameraController.autoFocusCallback);
			} catch (Throwable ex) {
				cameraController.shutterState = 0;
			}
			
		} catch (Exception ex) {
			cameraController.shutterState = 0;
		}
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		cameraController.cameraActivity.timerText.setVisibility(View.VISIBLE);
		// Integer division truncates, so 2999 ms left shows 2.
		cameraController.cameraActivity.timerText.setText(String.valueOf(millisUntilFinished / 1000));
	}
}
