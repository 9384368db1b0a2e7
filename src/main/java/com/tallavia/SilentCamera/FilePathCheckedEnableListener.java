/*
 * Keeps a button's enabled state equal to a compound button's checked state on every change, so
 * the dialog's confirm button works only while checked.
 */
package com.tallavia.SilentCamera;

import android.widget.Button;
import android.widget.CompoundButton;

class FilePathCheckedEnableListener implements CompoundButton.OnCheckedChangeListener {
	final Button button;
	final FilePathActivity activity;
	
	FilePathCheckedEnableListener(FilePathActivity activity,Button button) {
		this.button = button;
		this.activity=activity;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		button.setEnabled(isChecked);
		
	}
}
