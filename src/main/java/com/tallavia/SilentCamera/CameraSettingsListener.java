/*
 * Opens SettingsActivity from the CameraActivity it was given each time the view it is set on is
 * clicked, using that activity as the launch context.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class CameraSettingsListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraSettingsListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent launchSettings = new Intent(activity, SettingsActivity.class);
        activity.startActivity(launchSettings);
    }
}
