/*
 * Keeps a button's enabled state equal to a compound button's checked state, updating it on every
 * change, so the button can be used only while checked.
 */
package com.tallavia.SilentCamera;

import android.widget.Button;
import android.widget.CompoundButton;

class CameraCheckedEnableListener implements CompoundButton.OnCheckedChangeListener {
	final Button button;
	final CameraActivity activity;
	
	CameraCheckedEnableListener(CameraActivity activity,Button button) {
		this.button = button;
		this.activity=activity;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		button.setEnabled(isChecked);
		
	}
}
