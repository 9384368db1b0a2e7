package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Destroys the settings ad view. adView must be non-null when this is clicked.
 */
class SettingsAdDestroyListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsAdDestroyListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.adView.destroy();
	}

}
