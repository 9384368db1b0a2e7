// Stand-in for the Play billing service (not rebuilt): one subscription purchase.
package com.tallavia.SilentCamera.billing;

public class Purchase
{
  private final String sku;
  private final String token;

  public Purchase(String sku, String token)
  {
    this.sku = sku;
    this.token = token;
  }

  public String getSku()
  {
    return sku;
  }

  public String getToken()
  {
    return token;
  }
}
