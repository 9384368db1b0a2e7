/*
 * Whenever the button's checked state changes, this writes the new state to the mirror preference,
 * whatever caused the change.
 */
package com.tallavia.SilentCamera;

import android.widget.CompoundButton;

class SettingsMirrorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsMirrorCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.putBoolean("mirror", isChecked);
    }
}
