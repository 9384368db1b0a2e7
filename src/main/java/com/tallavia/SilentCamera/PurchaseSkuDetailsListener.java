/*
 * Fills in the purchase screen from an inventory result. It labels the monthly and annual radio
 * buttons with each product's title and price, then passes the inventory to activity.checkPurchase
 * for each SKU in allSkus. Nothing runs if the billing client is gone or the query failed.
 */
package com.tallavia.SilentCamera;

import android.widget.RadioButton;

import com.georgehawkins.StudioCamera.R;
import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingResult;
import com.tallavia.SilentCamera.billing.Inventory;
import com.tallavia.SilentCamera.billing.SkuDetails;

class PurchaseSkuDetailsListener
		implements BillingCallbacks.SkuDetailsListener
{
	final PurchaseActivity activity;



	PurchaseSkuDetailsListener(
			PurchaseActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onSkuDetailsResponse(
			BillingResult billingResultArg,
			Inventory inventoryArg)
	{
		if (activity.billingClient != null)
		{
			if (!billingResultArg.isFailure())
			{
				try
				{
					SkuDetails skuDetails = inventoryArg.getSkuDetails("ad_block_monthly_200");
					String title = skuDetails.getTitle();
					try  {
						// Cuts the title before the first "(", so "Ad block (app)" becomes "Ad
						// block ". Without a "(", indexOf gives -1, substring throws, and the full
						// title is kept.
						title = title.substring(0, title.indexOf("(")); }
					catch (Throwable t1)  {}
					String price = skuDetails.getPrice();
					RadioButton button = (RadioButton) activity.findViewById(R.id.radioButtonAdBlockMonthly);
					// The label has two lines, title then price, each indented by two spaces.
					button.setText("  " + title + "\n" + "  " + price);
					skuDetails = inventoryArg.getSkuDetails("ad_block_annually_500");
					title = skuDetails.getTitle();
					try  {
						title = title.substring(0, title.indexOf("(")); }
					catch (Throwable t1)  {}
					price = skuDetails.getPrice();
					button = (RadioButton) activity.findViewById(R.id.radioButtonAdBlockAnnually);
					button.setText("  " + title + "\n" + "  " + price);
				}
				catch (Throwable t)  {}

				for (String sku : PurchaseActivity.allSkus)
				{
					activity.checkPurchase(inventoryArg, sku);
				}
			}
		}

		return;
	}

}
