/*
 * Resets the save folder to SilentCamera under primary external storage and stores it in
 * app.savePath and the "path" setting. It then moves the browser there and relists, leaving the
 * picker open. If that folder does not exist, refreshList falls back to its parent.
 */
package com.tallavia.SilentCamera;

import android.os.Environment;
import android.view.View;

class FilePathDefaultListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;
	
	FilePathDefaultListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.savedPath=Environment.getExternalStorageDirectory().getPath()+"/SilentCamera";
		activity.app.savePath=activity.savedPath;
		activity.app.settingsStore.putString("path", activity.app.savePath);
		activity.currentPath=activity.savedPath;
		activity.pathView.setText(activity.currentPath);
		activity.refreshList();
	}

}
