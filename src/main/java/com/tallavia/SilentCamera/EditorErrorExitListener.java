/*
 * Dialog button handler that ends the editor; neither the dialog nor the pressed button is looked
 * at, so every button of that dialog leaves the same way.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The error dialog's button: leaves the editor the way EditorExitListener does.
 */
class EditorErrorExitListener implements DialogInterface.OnClickListener {
	final EditorActivity activity;
	
	EditorErrorExitListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When the editor was reached from the camera, the viewer is started before it finishes.
		if (activity.mApp.fromCamera) {
			activity.startActivity(new Intent(activity, ViewerActivity.class));
		}
		activity.finish();
	}
}
