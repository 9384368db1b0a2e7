/*
 * Turns preview frames into captured photos by driving the shutterState shared with a
 * CameraPreview. Frames are ignored outside states 2 and 3. State 2 counts skipped frames and
 * gives capture feedback on the first one. State 3 stores the frame bytes with an output path,
 * either once or once per burst frame, then hands off to saving and sets state 4.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

class CapturePreviewCallback implements Camera.PreviewCallback {
	final CameraPreview controller;
	
	CapturePreviewCallback(CameraPreview controller) {
		this.controller = controller;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Only states 2 and 3 do any work; every other state drops the frame unread.
		if(controller.shutterState != 2 && controller.shutterState != 3){
			return;
		}
		if(controller.shutterState == 2){
			++controller.counter;
			// Feedback runs on the first counted frame only. In mode 1, the toast appears only
			// when frameCount equals burstCount - 1, so later burst frames stay quiet.
			if(controller.counter == 1){
				if(controller.cameraActivity.app.mode == 1){
					if(controller.cameraActivity.frameCount == controller.cameraActivity.app.burstCount -1){
						controller.cameraActivity.showToast(controller.cameraActivity.getString(
								R.string.Base_Theme_AppCompat_Light_DarkActionBar), Toast.LENGTH_SHORT);
					}
				} 
				else{
					controller.cameraActivity.showToast(controller.cameraActivity.getString(
							R.string.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse), Toast.LENGTH_SHORT);
				}
				if(controller.cameraActivity.app.vibrateOnCapture){
					// A vibration failure is swallowed, so the capture continues without haptic
					// feedback.
					try{
						controller.cameraActivity.vibrator.vibrate(70);
				    } catch (Throwable throwable){
				    	
				    }
				}
				controller.cameraActivity.viewerButton.setRotation(0);
				controller.cameraActivity.playShutterEffect();
				if(controller.cameraActivity.screenFlash){
					controller.cameraActivity.flashScreen();
				}
			}
			// Once counter exceeds framesToSkip, the state moves to 3 and the counter resets.
			// Because the state 3 check comes next, this same frame is the one captured: with
			// framesToSkip 2, the third frame is kept.
			if(controller.counter > controller.framesToSkip){
				controller.shutterState = 3;
				controller.counter = 0;
			}
		}
		if(controller.shutterState == 3){
			camera.setPreviewCallback(null);
			// Modes 0 and 2 keep a single frame in slot 0. State 4 is set before saving starts, so
			// the first check drops later frames.
			if(controller.cameraActivity.app.mode == 0 || 
					controller.cameraActivity.app.mode == 2){
				controller.frameBuffers[0] = data;
				controller.recentPaths[0] = controller.createOutputPath();
				controller.shutterState = 4;
				controller.startSaving();
				// With flashMode 3 the flash stays on after capture.
				if(controller.cameraActivity.app.flashMode != 3){
					controller.turnOffFlash();
				}
			}
			else{
				controller.throttleCapture();
				// Slots fill from 0 upward as frameCount counts down. With burstCount 3 and
				// frameCount starting at 2, frames land in slots 0, 1, 2 and the timer shows 1, 2,
				// 3.
				int i = controller.cameraActivity.app.burstCount - controller.cameraActivity.frameCount - 1;
				controller.cameraActivity.timerText.setVisibility(View.VISIBLE);
				controller.cameraActivity.timerText.setText(String.valueOf(i+1));
				controller.frameBuffers[i] = data;
				controller.recentPaths[i] = controller.createOutputPath();
				// The frame taken at frameCount 0 is the last one. It starts saving with progress
				// and resets the three timing fields to 0.
				if(controller.cameraActivity.frameCount == 0){
					controller.shutterState = 4;
					controller.startSavingWithProgress();
					if(controller.cameraActivity.app.flashMode != 3){
						controller.turnOffFlash();
					}
					controller.previousTime = 0;
					controller.currentTime = 0;
					controller.elapsedTime = 0;
				}
				else{
					--controller.cameraActivity.frameCount;
				}
			}
			// The callback is reattached after every handled frame in both branches, including
			// after saving has started.
			camera.setPreviewCallback(controller.previewCallback);
		}
	}
}
