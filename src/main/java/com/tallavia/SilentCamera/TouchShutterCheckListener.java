package com.tallavia.SilentCamera;

import android.widget.CompoundButton;

/**
 * Saves the touch-shutter switch's checked state under "touchShutter" whenever it changes.
 */
class TouchShutterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity settingsActivity;

	TouchShutterCheckListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.settingsActivity.preferences.putBoolean("touchShutter", isChecked);
	}
}
