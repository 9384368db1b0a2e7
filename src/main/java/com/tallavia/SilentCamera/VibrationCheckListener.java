package com.tallavia.SilentCamera;

import android.widget.CompoundButton;

/**
 * Saves the vibration switch's checked state under "vibration" whenever it changes.
 */
class VibrationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity settingsActivity;

	VibrationCheckListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.settingsActivity.preferences.putBoolean("vibration", isChecked);
	}
}
