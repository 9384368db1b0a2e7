// Stand-in for the Play billing service (not rebuilt): the callbacks the billing helper answers through.
package com.tallavia.SilentCamera.billing;

public interface BillingCallbacks
{
  interface BillingReadyListener
  {
    void onBillingReady(BillingResult result);
  }

  interface PurchaseListener
  {
    void onPurchaseUpdated(BillingResult result, Purchase purchase);
  }

  interface SkuDetailsListener
  {
    void onSkuDetailsResponse(BillingResult result, Inventory inventory);
  }
}
