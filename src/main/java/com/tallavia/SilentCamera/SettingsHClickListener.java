package com.tallavia.SilentCamera;

import android.view.View;

class SettingsHClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsHClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens help on every click, with no state checked first.
		activity.showHelp();
	}
}
