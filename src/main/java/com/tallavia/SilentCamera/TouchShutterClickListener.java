/*
 * Flips the stored touch-shutter setting when its row is clicked and moves the switch to match.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class TouchShutterClickListener implements View.OnClickListener {
	final SettingsActivity settingsActivity;

	TouchShutterClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		// The new value comes from the stored preference, not the switch; an unset preference
		// counts as false, so the first click turns it on.
		boolean mode = this.settingsActivity.preferences.getBoolean("touchShutter", false);
		this.settingsActivity.preferences.putBoolean("touchShutter", !mode);
		this.settingsActivity.touchShutterSwitch.setChecked(!mode);
	}
}
