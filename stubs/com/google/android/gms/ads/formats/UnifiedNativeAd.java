// Stand-in for Google Mobile Ads' UnifiedNativeAd (ad service not rebuilt): a plain ad with a headline only.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd
{
  private final String headline;
  public boolean destroyed;

  public UnifiedNativeAd(String headline)
  {
    this.headline = headline;
  }

  public String getHeadline()
  {
    return headline;
  }

  /**
   * Null always, as are the getters below; the library gives null only for missing assets.
   */
  public String getBody()
  {
    return null;
  }

  public String getCallToAction()
  {
    return null;
  }

  public NativeAd.Image getIcon()
  {
    return null;
  }

  public String getPrice()
  {
    return null;
  }

  public String getStore()
  {
    return null;
  }

  public Double getStarRating()
  {
    return null;
  }

  public String getAdvertiser()
  {
    return null;
  }

  public void destroy()
  {
    destroyed = true;
  }

  public interface OnUnifiedNativeAdLoadedListener
  {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
  }
}
