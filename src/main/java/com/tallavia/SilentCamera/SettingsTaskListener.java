/*
 * Click handler for a settings row: each click calls the activity's openWebsite and passes nothing
 * from the clicked view.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Delegates to SettingsActivity.openWebsite and keeps no state.
 */
class SettingsTaskListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsTaskListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openWebsite();
	}

}
