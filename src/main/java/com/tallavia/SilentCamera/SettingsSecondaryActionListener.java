package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens the reset confirmation from the settings screen.
 */
class SettingsSecondaryActionListener implements View.OnClickListener {
    final SettingsActivity activity;
    
    SettingsSecondaryActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
