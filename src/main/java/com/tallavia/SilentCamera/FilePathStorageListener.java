/*
 * Moves the browser back to the root of primary external storage and relists it, leaving the saved
 * folder unchanged.
 */
package com.tallavia.SilentCamera;

import android.os.Environment;
import android.view.View;

class FilePathStorageListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;
	
	FilePathStorageListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.currentPath=Environment.getExternalStorageDirectory().getPath();
		activity.pathView.setText(activity.currentPath);
		activity.refreshList();

	}

}
