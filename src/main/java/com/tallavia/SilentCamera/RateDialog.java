/*
 * Builds and shows the rate-the-app dialog and decides when it may appear. It reads and writes
 * counters in the app's settings store. The flags that rateOnStore and the button listeners write
 * (isEvaluate, count, lastEvaluateDate) are what shouldShowRateDialog checks next time. The dialog
 * field is shared with those listeners, which dismiss it.
 */
package com.tallavia.SilentCamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.common.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

/**
 * One instance owns at most one dialog at a time, held in the dialog field.
 */
class RateDialog {
	Context context;
	PreferenceStore preferences;
	AlertDialog dialog;
	App app;

	/**
	 * The context must be an Activity whose Application is App; otherwise the casts throw
	 * ClassCastException.
	 */
	RateDialog(Context context, AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
		this.app = (App) ((Activity) context).getApplication();
		this.preferences = this.app.settingsStore;
	}

	/**
	 * Opens the app's Play Store page.
	 */
	void rateOnStore() {
		try {
			// isEvaluate is saved before the launch, so the dialog stops appearing even if
			// starting the store fails.
			this.preferences.putBoolean("isEvaluate", true);

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
			// Restricting the intent to the store package makes startActivity throw when that app
			// is missing; the catch below swallows it.
			intent.setPackage("com.android.vending");
			this.context.startActivity(intent);
		} catch (Throwable e) {
		}
	}

	/**
	 * Opens a feedback message prefilled with a subject, a body and device details.
	 */
	void sendFeedbackEmail() {
		try {
			// versionCode is appended to the body so the report identifies the installed build.
			int versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
			Intent intent;
			// With the mail app from that package installed, an ACTION_SEND is aimed at it
			// directly. Otherwise a mailto ACTION_SENDTO lets the system choose a handler.
			if (this.context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm") == null) { // if GMail is not installed
				intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
			} else {
				intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/Gmail");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
				intent.setPackage("com.google.android.gm");
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, "[" + this.context.getString(R.string.Base_TextAppearance_AppCompat_Widget_Button_Colored) + "] " + this.context.getString(R.string.Base_Widget_AppCompat_Button));
			intent.putExtra(Intent.EXTRA_TEXT, "["
					+ this.context.getString(R.string.Base_Widget_AppCompat_Button)
					+ "]\n"
					+ this.context.getString(R.string.Base_Widget_AppCompat_Button_Borderless)
					+ "\n\n\n\n\n"
					+ "[Device]"
					+ "\nVendor: "
					+ Build.MANUFACTURER
					+ "\nModel: "
					+ Build.DEVICE
					+ "\nAndroid: "
					+ Build.VERSION.RELEASE
					+ "\nVersion: "
					+ versionCode + " ");
			this.context.startActivity(intent);
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns true only when the user has not rated or reported, the launch count has reached the
	 * threshold, and no uncaught exception has been recorded.
	 */
	boolean shouldShowRateDialog() {
		if (!this.preferences.getBoolean("isEvaluate", false)) {
			int count = this.preferences.getInt("count", 0);
			long lastEvaluateDate = this.preferences.getLong("lastEvaluateDate", 0L);
			// Whole days since the last "later" press, at 86,400,000 ms per day. With
			// lastEvaluateDate unset (0), this counts from the epoch.
			int diff = (int) ((System.currentTimeMillis() - lastEvaluateDate) / (1000 * 60 * 60 * 24));
			int exceptionCount = this.preferences.getInt("uncaughtException", 0);

			// Starting count
			int startCount = 20;
			try {
				if (Locale.getDefault().getLanguage().equals("in")) startCount = 40;
			} catch (Throwable e) {
			}

			return (count >= startCount)
					&& (diff >= 0)
					&& (exceptionCount <= 0);
		}
		return false;
	}

	/**
	 * Creates a fresh non-cancelable dialog, wires its four buttons to their listeners, logs an
	 * "Open" event and shows it.
	 */
	void showRateDialog() {
		// Show dialog
		if (this.dialog != null && this.dialog.isShowing()) return;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(com.georgehawkins.StudioCamera.R.layout.rate_dialog, (ViewGroup) ((Activity) this.context).findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutRateDialog));
		AlertDialog.Builder alert = new AlertDialog.Builder(this.context);
		alert.setView(dialogView);
		// Back and outside taps cannot close the dialog, so one of the four buttons must dismiss
		// it.
		alert.setCancelable(false);
		this.dialog = alert.create();
		try {
			// A transparent window background lets the inflated layout draw its own shape; if the
			// window is unavailable, this styling is skipped.
			this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Throwable e) {
		}
		Button buttonOn = (Button) dialogView.findViewById(R.id.action_bar_activity_content);
		buttonOn.setOnClickListener(new RateDialogPositiveListener(this));
		Button buttonNo = (Button) dialogView.findViewById(com.georgehawkins.StudioCamera.R.id.NegativeButton);
		buttonNo.setOnClickListener(new RateDialogNegativeListener(this));
		Button buttonReport = (Button) dialogView.findViewById(R.id.action_bar_container);
		buttonReport.setOnClickListener(new RateReportClickListener(this));
		Button buttonLater = (Button) dialogView.findViewById(R.id.action_bar);
		buttonLater.setOnClickListener(new RateLaterClickListener(this));

		// Log
		Tracker analyticsTracker = this.app.analyticsTracker;
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		builder.setCategory("RateDialog");
		builder.setAction("Open");
		analyticsTracker.send(builder.build());

		this.dialog.show();
	}
}
