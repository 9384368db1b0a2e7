// Stand-in for Google Mobile Ads' AdLoader (ad service not rebuilt): hands one plain native ad to its listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader
{
  private final String adUnitId;
  private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
  /** The options the loader was built with. */
  public final NativeAdOptions options;

  AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener, NativeAdOptions options)
  {
    this.adUnitId = adUnitId;
    this.listener = listener;
    this.options = options;
  }

  public void loadAd(AdRequest request)
  {
    // Answers at once on the calling thread with an ad headlined by the ad unit id; the library
    // fetches asynchronously and may fail.
    if (listener != null)
      listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId));
  }

  public static class Builder
  {
    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private NativeAdOptions options;

    public Builder(Context context, String adUnitId)
    {
      this.adUnitId = adUnitId;
    }

    public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
    {
      this.listener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options)
    {
      this.options = options;
      return this;
    }

    public AdLoader build()
    {
      return new AdLoader(adUnitId, listener, options);
    }
  }
}
