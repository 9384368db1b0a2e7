/*
 * Screen run before the camera, editor, viewer or grid can work. onCreate registers Remote Config
 * defaults, starts a fetch and checks permissions at once, and each request raises attempts. The
 * result handler either reopens the caller once nothing is missing, schedules another check after
 * retryDelay, explains the refusal in a dialog, or opens the app's system settings. onRestart
 * repeats the delayed check when the user comes back. The fetch completes later in
 * PermissionConfigListener, so the first check always runs with the defaults.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.georgehawkins.StudioCamera.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks for the camera and storage permissions that the camera, editor, viewer or grid found missing, and
 * once both are granted opens again the screen named by the "intentFrom" extra.
 */
public class PermissionActivity extends Activity {
	/**
	 * Both must be granted; missingPermissions keeps this order in every request.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	FirebaseRemoteConfig remoteConfig;
	// Tuning values: these are the Remote Config defaults, replaced by what a fetch brings.
	long retryDelay = 500;		// milliseconds before asking again ("permissionDelay")
	int maxAttempts = 3;		// requests before the app's settings are offered instead ("permissionRequestThresh")
	int explainAll = 0;			// 1 explains every refusal ("permissionShowDetailAll")
	int explainAfterAttempts = 2;	// requests after which a refusal is explained ("permissionShowDetailStartThresh")

	int attempts = 0;			// requests made so far
	/**
	 * Simple class name of the screen to reopen, or null when the extra is absent;
	 * openCallingScreen then falls back to CameraActivity.
	 */
	String intentFrom;
	/**
	 * Created during construction on the main thread, so delayed checks are posted to that
	 * thread's looper.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intentFrom = getIntent().getStringExtra("intentFrom");

		// Keys are the Remote Config parameter names, and the values are the field defaults above,
		// boxed as Long for retryDelay and as Integer for the rest.
		HashMap<String, Object> defaults = new HashMap<String, Object>();
		defaults.put("permissionDelay", retryDelay);
		defaults.put("permissionRequestThresh", maxAttempts);
		defaults.put("permissionShowDetailAll", explainAll);
		defaults.put("permissionShowDetailStartThresh", explainAfterAttempts);
		remoteConfig = FirebaseRemoteConfig.getInstance();
		remoteConfig.setDefaults(defaults);
		// 3600 is the cache expiration in seconds; a fetch within that time can be answered from
		// cached values.
		remoteConfig.fetch(3600).addOnCompleteListener(new PermissionConfigListener(this));

		// Runs before the fetch listener can be called, because both run on the main thread and
		// onCreate has not returned yet.
		retryPermissionCheck();
	}

	// Back from the app's settings or the help page: look again after the delay.
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only after the activity was stopped, for example behind the settings or
		// help screen, never on the first start.
		handler.postDelayed(new PermissionCheckRunnable(this), retryDelay);
	}

	/**
	 * Reads the live grant state on every call, so the result shrinks as permissions are granted;
	 * an empty array means everything is granted.
	 */
	String[] missingPermissions() {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		return missing.toArray(new String[missing.size()]);
	}

	/**
	 * Either leaves at once for the calling screen or asks again for whatever is still missing.
	 */
	void retryPermissionCheck() {
		if (missingPermissions().length == 0) {
			openCallingScreen();
		} else {
			requestMissingPermissions();
		}
	}

	void requestMissingPermissions() {
		// Counted before the request, so attempts is already 1 when the first result arrives.
		attempts++;
		// Request code 0 is not checked in the result handler, which reads the live grant state
		// instead of grantResults.
		ActivityCompat.requestPermissions(this, missingPermissions(), 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Uses the live state rather than the result arrays, so a permission granted in the
		// settings also counts.
		if (missingPermissions().length == 0) {
			openCallingScreen();
			return;
		}
		// Asks again until maxAttempts requests were refused, then sends the user to the app's settings.
		boolean relaunch = attempts < maxAttempts;
		// With the defaults (explainAfterAttempts 2, maxAttempts 3), the first refusal retries
		// silently after 500 ms, the second shows the help dialog with a retry, and the third
		// shows the settings message.
		if (explainAll == 1 || attempts >= explainAfterAttempts) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.permission_title);
			if (relaunch) {
				builder.setMessage(R.string.permission_message).setPositiveButton(R.string.permission_help, new PermissionDialogPositiveListener(this));
			} else {
				// Once relaunch is false, only a negative button is offered, with the same help
				// label.
				builder.setMessage(R.string.permission_settings_message).setNegativeButton(R.string.permission_help, new PermissionDialogNegativeListener(this));
			}
			AlertDialog dialog = builder.create();
			// The dismiss listener is given relaunch; what follows the dialog is decided by
			// PermissionDismissListener and the button listeners.
			dialog.setOnDismissListener(new PermissionDismissListener(this, relaunch));
			dialog.show();
		} else if (relaunch) {
			// Silent retry: no dialog, just another check after retryDelay milliseconds.
			handler.postDelayed(new PermissionCheckRunnable(this), retryDelay);
		} else {
			// Reached when no explanation is due and the attempts are used up, for example when
			// explainAfterAttempts is raised above maxAttempts.
			openAppSettings();
		}
	}

	void openHelpPage() {
		// The help page address is a string resource; onRestart checks again when the user comes
		// back.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.permission_help_url))));
	}

	void openAppSettings() {
		// Opens this app's details page in the system settings, where the permissions can be
		// switched on by hand.
		startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
	}

	// intentFrom is the simple name of the screen that sent the user here; the camera when it names none.
	void openCallingScreen() {
		Class<?> screen = CameraActivity.class;
		try {
			// For example, intentFrom "EditorActivity" resolves to that class in this package; a
			// null or unknown name throws here and leaves the camera.
			screen = Class.forName(getClass().getPackage().getName() + "." + intentFrom);
		} catch (ClassNotFoundException e) {}
		startActivity(new Intent(this, screen));
		// Finishing removes this screen, so Back from the reopened screen does not return here.
		finish();
	}
}
