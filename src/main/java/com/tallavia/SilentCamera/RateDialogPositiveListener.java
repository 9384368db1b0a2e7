/*
 * When the user accepts the rating prompt, it sends a RateDialog/Positive analytics event and an
 * app-level rate_dialog rate event, dismisses the dialog and then calls rateOnStore. Unlike the
 * negative listener, it does not set isEvaluate.
 */
package com.tallavia.SilentCamera;

import android.view.View;

	class RateDialogPositiveListener
			implements View.OnClickListener
{
	RateDialog rateDialog;



	RateDialogPositiveListener(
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
		eventBuilder.setAction("Positive");
		tracker.send(eventBuilder.build());
		rateDialog.app.logEvent("rate_dialog", "action", "rate");

		rateDialog.dialog.dismiss();

		rateDialog.rateOnStore();

		return;
	}
}
