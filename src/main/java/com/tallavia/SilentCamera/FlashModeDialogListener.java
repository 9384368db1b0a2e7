/*
 * Applies the choice from the flash mode dialog. It maps the list index to the stored flashMode,
 * switches the torch off or on through the preview and the activity, and decides whether the
 * screen itself should act as a flash. It then refreshes the icon and closes the dialog.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.hardware.Camera;

class FlashModeDialogListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	FlashModeDialogListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Leaving state 2 first resets sceneMode to 0.
		if (this.activity.app.flashMode == 2) {
			// No dialog choice stores 2, so any pick made while in state 2 goes through this
			// reset.
			this.activity.app.sceneMode = 0;
			this.activity.applySceneMode();
		}

		// Choice index and flashMode differ: choice 2 stores state 3.
		if (which == 0) {
			this.activity.app.flashMode = 0;
			this.activity.preview.turnOffFlash();
			this.activity.screenFlash = false;
		} else if (which == 1) {
			this.activity.app.flashMode = 1;
			this.activity.preview.turnOffFlash();
			try {
				// screenFlash is true only for the front camera without hasTorch; an error
				// keeps the previous value.
				this.activity.screenFlash = CameraPreview.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
						&& !this.activity.hasTorch;
			} catch (Throwable e) {
			}
		} else if (which == 2) {
			this.activity.app.flashMode = 3;
			this.activity.turnOnTorch();
			this.activity.screenFlash = false;
		}

		// The icon refreshes after every choice, including an index outside 0 to 2.
		this.activity.updateFlashIcon();

		dialog.dismiss();
	}
}
