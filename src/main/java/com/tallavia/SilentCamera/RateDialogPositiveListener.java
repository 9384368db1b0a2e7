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



	/**
	 * Logs the positive choice to both trackers, closes the dialog, then calls rateOnStore. Unlike
	 * the negative path, it leaves isEvaluate unset.
	 */
	public void onClick(
			View view)
	{
		com.google.android.gms.analytics.j tracker = rateDialog.app.tracker;
		com.google.android.gms.analytics.e_2 eventBuilder = new com.google.android.gms.analytics.e_2();
		eventBuilder.b("RateDialog");
		eventBuilder.a("Positive");
		tracker.a(eventBuilder.a());
		rateDialog.app.logEvent("rate_dialog", "action", "rate");

		rateDialog.dialog.dismiss();

		rateDialog.rateOnStore();

		return;
	}
}
