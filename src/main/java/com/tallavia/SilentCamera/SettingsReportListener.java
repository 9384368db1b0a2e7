/*
 * Each tap goes to the settings screen's rateDialog, which must already be set; nothing else on
 * the screen is touched.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Writes the feedback mail through the rate dialog's sendFeedbackEmail.
 */
class SettingsReportListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsReportListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.rateDialog.sendFeedbackEmail();
	}

}
