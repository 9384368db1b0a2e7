/*
 * Flips the stored vibration setting when its row is clicked and updates the switch to show it.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class VibrationClickListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	VibrationClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// The flip is based on the saved value, defaulting to false, so the first click enables
		// vibration.
		boolean isEnabled = this.settingsActivity.preferences.getBoolean("vibration", false);
		this.settingsActivity.preferences.putBoolean("vibration", !isEnabled);
		this.settingsActivity.vibrationSwitch.setChecked(!isEnabled);
	}
}
