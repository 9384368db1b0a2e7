package com.tallavia.SilentCamera;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Handles the report button on the rate dialog: it logs the choice, stops future prompts and opens
 * the feedback message.
 */
class RateReportClickListener implements View.OnClickListener {
	final RateDialog rateDialog;

	RateReportClickListener(RateDialog rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public void onClick(View v) {
		// Send log
		Tracker analyticsTracker = this.rateDialog.app.analyticsTracker;
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		builder.setCategory("RateDialog");
		builder.setAction("Report");
		analyticsTracker.send(builder.build());
		this.rateDialog.app.logEvent("rate_dialog", "action", "report");

		// With isEvaluate set, shouldShowRateDialog returns false from then on.
		this.rateDialog.preferences.putBoolean("isEvaluate", true);

		// The dialog is dismissed before the mail app launches, so it is not left open behind it.
		this.rateDialog.dialog.dismiss();
		this.rateDialog.sendFeedbackEmail();
	}
}
