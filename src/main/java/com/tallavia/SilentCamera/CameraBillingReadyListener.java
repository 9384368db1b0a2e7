/*
 * Reacts to billing setup finishing. On success, and only while the activity still has a purchase
 * helper, it starts an async inventory query for every SKU in PurchaseActivity.allSkus, and the
 * results go to the activity's purchaseCallback.
 */
package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingResult;

import java.util.ArrayList;
import java.util.Arrays;

class CameraBillingReadyListener
		implements BillingCallbacks.BillingReadyListener
{
	final CameraActivity activity;



	CameraBillingReadyListener(
			CameraActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onBillingReady(
			BillingResult billingResultArg)
	{
		if (billingResultArg.isSuccess())
		{
			if (activity.purchaseHelper != null)
			{
				ArrayList<String> skuList = new ArrayList<String> (Arrays.asList(PurchaseActivity.allSkus));
				// Any exception from starting the query is swallowed, so the activity gets no
				// inventory results instead of crashing.
				try  {
					activity.purchaseHelper.queryInventoryAsync(true, null, skuList, activity.purchaseCallback);  }
				catch (Throwable t)  { }
			}
		}

		return;
	}

}
