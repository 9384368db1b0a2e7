/*
 * Starts fused location updates for CameraActivity once its Google API client connects. On Android
 * 6.0 and later without fine-location permission, it logs an analytics event, asks for the
 * permission and stops. Otherwise it stores a new LocationRequest on the activity and registers
 * the activity's location listener.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.LocationRequest;

class CameraLocationConnectionCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {
	final CameraActivity activity;

	CameraLocationConnectionCallbacks(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Any exception here is swallowed, so a failed permission check or request leaves no
		// updates running and reports nothing.
		try {
			// Check for location permission
			if (Build.VERSION.SDK_INT >= 23 && androidx.core.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Log
				Tracker analyticsTracker = this.activity.app.analyticsTracker;
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
				builder.setCategory("CameraActivity");
				builder.setAction("PermissionCheck");
				builder.setLabel("Location");
				analyticsTracker.send(builder.build());
				// Returning here means no LocationRequest is built on this connection.
				this.activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
				return;
			}

			// Asks for a fix every 5000 ms, which is 5 seconds, at high accuracy.
			this.activity.locationRequest = LocationRequest.create();
			this.activity.locationRequest.setInterval(5000L);
			this.activity.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			// Re-checks the connection before registering, because requestLocationUpdates needs a
			// connected client.
			if (this.activity.apiClient.isConnected())
				com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.apiClient, this.activity.locationRequest, this.activity.locationListener);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}
}
