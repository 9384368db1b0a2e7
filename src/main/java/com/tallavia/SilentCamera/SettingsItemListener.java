/*
 * Each click calls the activity method again, so what repeated taps do depends on that method.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Delegates to SettingsActivity.showNotificationDialog and keeps no state.
 */
class SettingsItemListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsItemListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.showNotificationDialog();

	}

}
