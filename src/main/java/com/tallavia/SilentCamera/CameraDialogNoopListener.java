/*
 * Gives a dialog button a click handler that does nothing, so only the dialog's own behaviour on
 * that button applies.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class CameraDialogNoopListener implements android.content.DialogInterface.OnClickListener {
	final CameraActivity activity;
	

	CameraDialogNoopListener(CameraActivity activity){
        this.activity=activity;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
