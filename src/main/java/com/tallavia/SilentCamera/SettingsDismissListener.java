/*
 * Click handler that dismisses SettingsActivity's dialog. It reads the dialog field at click time,
 * not at construction.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class SettingsDismissListener implements View.OnClickListener {
	
	final SettingsActivity settingsActivity;
	
	SettingsDismissListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public void onClick(View v) {
		settingsActivity.dialog.dismiss();
	}
}
