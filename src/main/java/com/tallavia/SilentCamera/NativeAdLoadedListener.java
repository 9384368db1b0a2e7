/*
 * Runs when a native ad arrives. It destroys the loader's previous ad and keeps the new one on the
 * loader. It inflates a layout chosen by the loader's adType, fills it through populateAdView, and
 * makes it the only child of the loader's container.
 */
package com.tallavia.SilentCamera;

import com.facebook.common.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// The listener for native ad loading
class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener
{
  final NativeAdLoader loader;


  // Constructor
  NativeAdLoadedListener(NativeAdLoader loader)
  {
    this.loader = loader;
  }


  // Inflates Dynamic Native Template
  @Override public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad)
  {
    // The old ad must be destroyed before nativeAd is overwritten, since afterwards the loader no
    // longer holds a reference to it.
    loader.destroyAd();
    loader.nativeAd = ad;
    UnifiedNativeAdView adView;
    // The NativeAdLoader constructor sets adType to 100, 135 or 260 from the container height in
    // dp; any other value falls to the last branch, which uses the same layout as 100.
    if (loader.adType == 100)
      adView = (UnifiedNativeAdView)loader.activity.getLayoutInflater()
          .inflate(R.layout.notification_template_big_media_narrow, null);
    else if (loader.adType == 135)
      adView = (UnifiedNativeAdView)loader.activity.getLayoutInflater()
          .inflate(R.layout.notification_template_big_media_narrow_custom, null);
    else if (loader.adType == 260)
      adView = (UnifiedNativeAdView)loader.activity.getLayoutInflater()
          .inflate(com.facebook.core.R.layout.notification_template_custom_big, null);
    else
      adView = (UnifiedNativeAdView)loader.activity.getLayoutInflater()
          .inflate(R.layout.notification_template_big_media_narrow, null);
    loader.populateAdView(ad, adView);
    // Clearing the container first makes each new ad replace the previous one instead of stacking
    // beside it.
    loader.container.removeAllViews();
    loader.container.addView(adView);
  }
}
