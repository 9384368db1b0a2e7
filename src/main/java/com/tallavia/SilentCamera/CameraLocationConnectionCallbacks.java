package com.tallavia.SilentCamera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.j;
import com.google.android.gms.location.LocationRequest;

/**
 * Once the client connects, starts location updates, or asks for fine location permission if it is
 * missing.
 */
class CameraLocationConnectionCallbacks implements com.google.android.gms.common.api.f_2.b_2 {
	final CameraActivity activity;

	CameraLocationConnectionCallbacks(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected(Bundle bundle) {
		// On API 23 and above without the permission, this requests it and returns, so updates are
		// not started in this call. Any throwable is swallowed.
		try {
			// Check for location permission
			if (Build.VERSION.SDK_INT >= 23 && b.f.a.c_2.b(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Log
				j analyticsTracker = this.activity.app.analyticsTracker;
				e_2 builder = new e_2();
				builder.b("CameraActivity");
				builder.a("PermissionCheck");
				builder.c("Location");
				analyticsTracker.a(builder.a());
				this.activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
				return;
			}

			this.activity.locationRequest = LocationRequest.l();
			this.activity.locationRequest.h(5000L);
			this.activity.locationRequest.a(100);
			if (this.activity.apiClient.d())
				com.google.android.gms.location.f_2.d.a(this.activity.apiClient, this.activity.locationRequest, this.activity.locationListener);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}
}
