// Stand-in for Google Mobile Ads' AdListener (ad service not rebuilt): callbacks that do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener
{
  /**
   * Only onAdClosed exists here; the library's AdListener also has onAdLoaded, onAdFailedToLoad
   * and onAdOpened.
   */
  public void onAdClosed()
  {
  }
}
