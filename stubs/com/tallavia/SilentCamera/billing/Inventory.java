// Stand-in for the Play billing service (not rebuilt): the SKU details and purchases the store holds.
package com.tallavia.SilentCamera.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
  private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
  private final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

  public SkuDetails getSkuDetails(String sku)
  {
    return skuMap.get(sku);
  }

  public Purchase getPurchase(String sku)
  {
    return purchaseMap.get(sku);
  }

  public void addSkuDetails(SkuDetails details)
  {
    skuMap.put(details.getSku(), details);
  }

  public void addPurchase(Purchase purchase)
  {
    purchaseMap.put(purchase.getSku(), purchase);
  }
}
