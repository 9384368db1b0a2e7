/*
 * Finishes the folder picker when clicked, discarding the folder being browsed and leaving the
 * saved path unchanged.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class FilePathCloseListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;
	
	FilePathCloseListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
