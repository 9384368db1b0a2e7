package com.tallavia.SilentCamera;

import android.view.View;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.j;

/**
 * Later button: logs the choice and restarts the wait before the prompt can return.
 */
class RateLaterClickListener implements View.OnClickListener {
	final RateDialog rateDialog;

	RateLaterClickListener(RateDialog rateDialog) {
		this.rateDialog = rateDialog;
	}

	@Override
	public void onClick(View v) {
		// Log
		j analyticsTracker = this.rateDialog.app.analyticsTracker;
		e_2 builder = new e_2();
		builder.b("RateDialog");
		builder.a("Neutral");
		analyticsTracker.a(builder.a());
		this.rateDialog.app.logEvent("rate_dialog", "action", "later");

		// Set next count
		this.rateDialog.preferences.putInt("count", 0);
		// With count back at 0, shouldShowRateDialog stays false until count reaches 20 again, or
		// 40 for language "in".
		this.rateDialog.preferences.putLong("lastEvaluateDate", System.currentTimeMillis());
		this.rateDialog.dialog.dismiss();
	}
}
