package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Pauses the settings ad view. adView must be non-null when this is clicked.
 */
class SettingsAdPauseListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsAdPauseListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.adView.pause();
	}

}
