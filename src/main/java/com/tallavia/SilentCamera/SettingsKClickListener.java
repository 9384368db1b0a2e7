package com.tallavia.SilentCamera;

import android.view.View;

class SettingsKClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsKClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the about screen on every click, with no state checked.
		activity.showAbout();
	}
}
