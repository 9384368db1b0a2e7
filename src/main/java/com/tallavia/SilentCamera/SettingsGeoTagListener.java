/*
 * Toggles geotagging from the settings screen. On API 23 and above without location permission,
 * the switch and the geoTag preference are forced off and fine location is requested with request
 * code 0. Otherwise the stored geoTag value is inverted.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.os.Build;
import android.view.View;

class SettingsGeoTagListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsGeoTagListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.geoTagSwitch.setChecked(false);
            activity.preferences.putBoolean("geoTag", false);
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            // The stored value, defaulting to false, decides the new state, and the switch is then
            // set to match. For example, a stored false writes true and checks the switch.
            boolean isEnabled = activity.preferences.getBoolean("geoTag", false);
            activity.preferences.putBoolean("geoTag", !isEnabled);
            activity.geoTagSwitch.setChecked(!isEnabled);
        }
    }
}
