/*
 * Moves the browser to the detected SD card path and relists it; when no path was found, the click
 * does nothing.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class FilePathSdCardListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;
	
	FilePathSdCardListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		if(activity.sdCardPath!=null){
		activity.currentPath=activity.sdCardPath;
		activity.pathView.setText(activity.currentPath);
		activity.refreshList();
		}

	}

}
