/*
 * Completes a save from the SD card dialog. It stores the browsed folder in app.savePath and the
 * "path" setting and shows a toast raised 350 pixels from the bottom. It then dismisses the dialog
 * before finishing the activity.
 */
package com.tallavia.SilentCamera;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class FilePathConfirmListener implements View.OnClickListener {
	final AlertDialog dialog;
	final FilePathActivity activity;
	FilePathConfirmListener(FilePathActivity activity,AlertDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		activity.app.savePath=activity.currentPath;
		activity.app.settingsStore.putString("path", activity.app.savePath);
		Toast toast = Toast.makeText(activity,com.facebook.common.R.string.RtlUnderlay_Widget_AppCompat_ActionButton , Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 350);
        toast.show();
		dialog.dismiss();
		activity.finish();

	}
}
