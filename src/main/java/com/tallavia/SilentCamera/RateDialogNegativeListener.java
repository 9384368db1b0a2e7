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



	/**
	 * Logs the refusal, then sets isEvaluate, which the positive path never sets, before closing
	 * the dialog.
	 */
	public void onClick(
			View view)
	{
		com.google.android.gms.analytics.j tracker = rateDialog.app.tracker;
		com.google.android.gms.analytics.e_2 eventBuilder = new com.google.android.gms.analytics.e_2();
		eventBuilder.b("RateDialog");
		eventBuilder.a("Negative");
		tracker.a(eventBuilder.a());
		rateDialog.app.logEvent("rate_dialog", "action", "deny");

		rateDialog.preferences.putBoolean("isEvaluate", true);
		rateDialog.dialog.dismiss();

		return;
	}
}
