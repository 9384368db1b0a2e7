/*
 * Click handler that holds the settings activity and, on every click, only asks that activity to
 * show its burst dialog.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class BurstClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	BurstClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the burst dialog on every click, with no state checked first.
		activity.showBurstDialog();
	}
}
