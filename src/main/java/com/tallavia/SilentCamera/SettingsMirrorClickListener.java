/*
 * Toggles mirroring by reading the stored mirror preference, defaulting to false, writing its
 * inverse, then setting mirrorSwitch to match. The preference, not the switch's current state,
 * decides the new value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class SettingsMirrorClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsMirrorClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        boolean isEnabled = activity.preferences.getBoolean("mirror", false);
        activity.preferences.putBoolean("mirror", !isEnabled);
        activity.mirrorSwitch.setChecked(!isEnabled);
    }
}
