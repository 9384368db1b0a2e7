package com.tallavia.SilentCamera;

import android.Manifest;
import android.os.Build;
import android.widget.CompoundButton;

/* Event handler for the checkbox to turn the geotagging on/off.
 *
 */
class GeoTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    GeoTagCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //Without location permission on API 23+, keep geotagging off and ask for the permission
        if (!activity.hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.geoTagSwitch.setChecked(false);
            activity.preferences.putBoolean("geoTag", false);
            // Request code 0; the permission result callback must check for this same value.
            int PERMISSION_LOCATION = 0;
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
        } else {
            // With the permission held, or below API 23, the stored flag simply follows the
            // switch.
            activity.preferences.putBoolean("geoTag", isChecked);
        }
    }
}
