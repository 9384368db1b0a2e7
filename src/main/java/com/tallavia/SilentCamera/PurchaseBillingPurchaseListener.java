/*
 * Handles a finished purchase. Unless the billing client is gone, the result failed or
 * consumePurchase returns false, it marks the activity as purchasing, shows the upgrade dialog and
 * starts verifying the purchase on the server.
 */
package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingResult;
import com.tallavia.SilentCamera.billing.Purchase;

class PurchaseBillingPurchaseListener
		implements BillingCallbacks.PurchaseListener
{
	final PurchaseActivity activity;



	PurchaseBillingPurchaseListener(
			PurchaseActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onPurchaseUpdated(
			BillingResult billingResult,
			Purchase purchase)
	{
  	if (activity.billingClient == null)
  		{
  		return;
  		}
		if (billingResult.isFailure())
		{
			return;
		}
		if (!activity.consumePurchase(purchase))
		{
			return;
		}
		// This flag is set before the asynchronous verification starts; PurchaseVerifyCallback
		// checks it to decide whether to record the order and return to the camera.
		activity.purchasing = true;

		activity.showUpgradeDialog();

		activity.verifyPurchaseOnServer(purchase);
	}
}
