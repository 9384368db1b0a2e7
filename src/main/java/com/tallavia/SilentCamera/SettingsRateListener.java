/*
 * Each tap goes to the settings screen's rateDialog, which must already be set by then; nothing
 * else is read or changed.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens this app's store page through the rate dialog's rateOnStore.
 */
class SettingsRateListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsRateListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.rateDialog.rateOnStore();
	}

}
