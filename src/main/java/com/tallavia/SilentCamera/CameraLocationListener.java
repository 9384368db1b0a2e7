/*
 * Copies each location fix the fused provider delivers into CameraActivity.location, overwriting
 * the previous one.
 */
package com.tallavia.SilentCamera;

import android.location.Location;

class CameraLocationListener implements com.google.android.gms.location.LocationListener {
	final CameraActivity activity;

	CameraLocationListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.activity.location = location;
	}
}
