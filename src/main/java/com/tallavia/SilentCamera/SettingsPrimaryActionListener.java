package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens the volume key dialog from the settings screen.
 */
class SettingsPrimaryActionListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    SettingsPrimaryActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showVolumeKeyDialog();
    }
}
