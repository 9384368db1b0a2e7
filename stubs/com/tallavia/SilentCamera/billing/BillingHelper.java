// Stand-in for the Play billing service (not rebuilt): answers unpaid; only a test's own setTestStore call
// gives it SKU details, held purchases or a purchase that succeeds.
package com.tallavia.SilentCamera.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class BillingHelper
{
  private static Inventory storeInventory;
  private static Purchase storePurchase;

  private boolean disposed;

  /**
   * For tests only: the store then answers setup and inventory queries with inventory, and a purchase
   * of purchase's SKU with purchase. Null for both (the default) is a store that answers unpaid.
   */
  public static void setTestStore(Inventory inventory, Purchase purchase)
  {
    storeInventory = inventory;
    storePurchase = purchase;
  }

  public BillingHelper(Context context)
  {
  }

  public void startSetup(BillingCallbacks.BillingReadyListener listener)
  {
    listener.onBillingReady(serviceResult());
  }

  public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
      List<String> moreSubsSkus, BillingCallbacks.SkuDetailsListener listener)
  {
    if (disposed)
      return;
    listener.onSkuDetailsResponse(serviceResult(),
        storeInventory == null ? new Inventory() : storeInventory);
  }

  public void launchPurchaseFlow(Activity activity, String sku, BillingCallbacks.PurchaseListener listener)
  {
    if (disposed)
      return;
    if (storePurchase != null && storePurchase.getSku().equals(sku))
      listener.onPurchaseUpdated(new BillingResult(BillingResult.OK), storePurchase);
    else
      listener.onPurchaseUpdated(new BillingResult(BillingResult.BILLING_UNAVAILABLE), null);
  }

  public void dispose()
  {
    disposed = true;
  }

  private static BillingResult serviceResult()
  {
    return storeInventory == null
        ? new BillingResult(BillingResult.BILLING_UNAVAILABLE)
        : new BillingResult(BillingResult.OK);
  }
}
