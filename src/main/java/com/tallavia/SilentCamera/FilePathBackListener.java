/*
 * Closes the folder picker on click without saving, so app.savePath and the stored path stay as
 * they were.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class FilePathBackListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;
	
	FilePathBackListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
