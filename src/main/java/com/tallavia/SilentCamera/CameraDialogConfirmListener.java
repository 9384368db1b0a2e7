/*
 * Handles a dialog button press by calling the camera activity's minimizeApp; the dialog and the
 * index of the pressed button play no part.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class CameraDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CameraActivity activity;
	
	CameraDialogConfirmListener (CameraActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.minimizeApp();
		
	}
}
