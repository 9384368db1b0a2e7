package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.georgehawkins.StudioCamera.R;

class CameraFlashListener implements View.OnClickListener{
	final CameraActivity activity;
	
	CameraFlashListener(CameraActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		try {
		// Torch availability is re-read on every click.
		activity.hasTorch=activity.isTorchAvailable();
		if(!activity.hasTorch){
		// Without a torch on the back camera, flashMode is reset and the icon shows flash off.
		// The front camera goes to the options dialog.
		if(CameraPreview.cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK){
		activity.app.flashMode=0;
		activity.flashButton.setImageResource(R.drawable.flash_off);
		Toast.makeText(activity, com.facebook.common.R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
		}else{
			activity.showFlashModeDialog(activity);
		}
		}else{
			activity.showFlashModeDialog(activity);
			activity.screenFlash=false;
		}
			// Runs after every branch. Any exception in this handler is swallowed.
			activity.updateFlashSettings();
		}catch(Exception e){}
	}

}
