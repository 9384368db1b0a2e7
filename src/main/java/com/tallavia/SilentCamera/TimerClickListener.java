/*
 * Settings button handler whose whole effect is SettingsActivity.showTimerDialog, on an activity
 * fixed at construction.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class TimerClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	TimerClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Opens the timer dialog on every click, with no state checked.
		activity.showTimerDialog();
	}
}
