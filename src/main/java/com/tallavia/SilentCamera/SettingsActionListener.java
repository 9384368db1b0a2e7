package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Delegates to SettingsActivity.shareText and holds no state of its own.
 */
class SettingsActionListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsActionListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.shareText();

	}

}
