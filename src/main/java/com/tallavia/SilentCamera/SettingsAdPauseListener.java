package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Writes the feedback mail through the rate dialog's sendFeedbackEmail.
 */
class SettingsAdPauseListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsAdPauseListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.rateDialog.sendFeedbackEmail();
	}

}
