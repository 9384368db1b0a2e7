/*
 * Opens the white balance dialog on click when the camera reports supported white balance modes,
 * and otherwise shows a short toast.
 */
package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

import java.util.List;

class WhiteBalanceClickListener implements View.OnClickListener {
	final CameraActivity activity;
	
	WhiteBalanceClickListener(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		try{
			List<String> supportedWhiteBalances = activity.camera.getParameters().getSupportedWhiteBalance();
			// A null list means the camera offers no white balance choices. Any exception thrown
			// while reading the parameters or showing the dialog is swallowed, so the click then
			// does nothing.
			if(supportedWhiteBalances == null){
				Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
			}
			else{
				activity.showWhiteBalanceDialog(activity);
			}
		} catch (Throwable throwable){
			
		}
	}
}
