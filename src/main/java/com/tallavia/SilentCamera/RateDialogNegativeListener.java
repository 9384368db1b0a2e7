/*
 * When the user declines the rating prompt, it sends a RateDialog/Negative analytics event and an
 * app-level rate_dialog deny event. It then stores isEvaluate as true in the dialog's preferences
 * and dismisses the dialog.
 */
package com.tallavia.SilentCamera;

import android.view.View;

	class RateDialogNegativeListener
			implements View.OnClickListener
{
	RateDialog rateDialog;



	RateDialogNegativeListener(
			RateDialog rateDialogArg)
	{
		rateDialog = rateDialogArg;

		return;
	}



	public void onClick(
			View view)
	{
		com.google.android.gms.analytics.Tracker tracker = rateDialog.app.analyticsTracker;
		com.google.android.gms.analytics.HitBuilders.EventBuilder eventBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
		eventBuilder.setCategory("RateDialog");
		eventBuilder.setAction("Negative");
		tracker.send(eventBuilder.build());
		rateDialog.app.logEvent("rate_dialog", "action", "deny");

		rateDialog.preferences.putBoolean("isEvaluate", true);
		rateDialog.dialog.dismiss();

		return;
	}
}
