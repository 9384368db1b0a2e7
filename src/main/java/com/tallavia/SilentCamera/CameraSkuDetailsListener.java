/*
 * Handles inventory results for the camera screen. When the activity still has a purchase helper
 * and the query did not fail, it passes the inventory to activity.checkPurchase once for each SKU
 * in PurchaseActivity.allSkus.
 */
package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingResult;
import com.tallavia.SilentCamera.billing.Inventory;

class CameraSkuDetailsListener
		implements BillingCallbacks.SkuDetailsListener
{
	final CameraActivity activity;



	CameraSkuDetailsListener(
			CameraActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onSkuDetailsResponse(
			BillingResult billingResultArg,
			Inventory inventoryArg)
	{
		if (activity.purchaseHelper != null)
		{
			if (!billingResultArg.isFailure())
			{
				for (String sku : PurchaseActivity.allSkus)
				{
					activity.checkPurchase(inventoryArg, sku);
				}
			}
		}

		return;
	}

}
