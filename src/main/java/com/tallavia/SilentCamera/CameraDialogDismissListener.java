/*
 * On a view click, dismisses the activity's dialog field, so that field must be set before this
 * runs.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class CameraDialogDismissListener implements View.OnClickListener {
	final CameraActivity activity;
	CameraDialogDismissListener(CameraActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
