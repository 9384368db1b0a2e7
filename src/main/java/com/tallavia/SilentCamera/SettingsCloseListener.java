/*
 * Closes the settings screen when its view is clicked, keeping only a reference to the activity.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
	final SettingsActivity activity;
	SettingsCloseListener(SettingsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	
	
	}

}
