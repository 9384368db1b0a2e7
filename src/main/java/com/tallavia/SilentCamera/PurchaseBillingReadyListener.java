/*
 * Reacts to billing setup finishing on the purchase screen. On success, and only while the billing
 * client exists, it starts an async inventory query for every SKU in PurchaseActivity.allSkus, and
 * the results go to activity.setupListener.
 */
package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingResult;

import java.util.ArrayList;
import java.util.Arrays;

class PurchaseBillingReadyListener
		implements BillingCallbacks.BillingReadyListener
{
	final PurchaseActivity activity;



	PurchaseBillingReadyListener(
			PurchaseActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onBillingReady(
			BillingResult billingResult)
	{
		if (billingResult.isSuccess())
		{
			if (activity.billingClient != null)
			{
				ArrayList<String> skuList = new ArrayList<String> (Arrays.asList(PurchaseActivity.allSkus));
				// Any exception from starting the query is swallowed, so no inventory results
				// arrive instead of the screen crashing.
				try  {
					activity.billingClient.queryInventoryAsync(true, null, skuList, activity.setupListener);  }
				catch (Throwable t)  { }
			}
		}

		return;
	}

}
