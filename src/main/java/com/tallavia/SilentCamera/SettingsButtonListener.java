/*
 * A click listener built around a SettingsActivity passed in at construction and kept for its
 * lifetime, so that clicks reach that activity instance.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Forwards every click to the activity's showAspectDialog.
 */
class SettingsButtonListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsButtonListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAspectDialog();
    }
}
