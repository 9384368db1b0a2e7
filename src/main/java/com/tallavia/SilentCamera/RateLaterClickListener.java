package com.tallavia.SilentCamera;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Handles the "later" button on the rate dialog.
 */
class RateLaterClickListener implements View.OnClickListener {
	final RateDialog rateDialog;

	RateLaterClickListener(RateDialog rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public void onClick(View v) {
		// Log
		Tracker analyticsTracker = this.rateDialog.app.analyticsTracker;
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		builder.setCategory("RateDialog");
		builder.setAction("Neutral");
		analyticsTracker.send(builder.build());
		this.rateDialog.app.logEvent("rate_dialog", "action", "later");

		// Set next count
		this.rateDialog.preferences.putInt("count", 0);
		// This timestamp feeds the day difference in shouldShowRateDialog.
		this.rateDialog.preferences.putLong("lastEvaluateDate", System.currentTimeMillis());
		this.rateDialog.dialog.dismiss();
	}
}
