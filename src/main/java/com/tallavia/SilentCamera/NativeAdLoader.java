package com.tallavia.SilentCamera;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.common.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

// Loads native ads from Admob
class NativeAdLoader
{
  AdRequest adRequest;
  int adType;
  private String adUnitId;
  Activity activity;
  UnifiedNativeAd nativeAd;
  FrameLayout container;


  // Constructor
  NativeAdLoader(Context c, int id)
  {
    // c must be an Activity and id must name a FrameLayout, or these casts throw.
    activity = (Activity)c;
    this.container = (FrameLayout)activity.findViewById(id);
    // Pixel height to dp, truncated toward zero: 269 px at density 2.0 is 134.5, giving 134,
    // inside the 134 to 136 band.
    int dp = (int)(container.getLayoutParams().height /
                   activity.getResources().getDisplayMetrics().density);
    // Each band allows one dp either side of 100, 135 or 260 to absorb rounding.
    if (99 <= dp && dp <= 101)
    {
      adType = 100;
      adUnitId = "-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    }
    else if (134 <= dp && dp <= 136)
    {
      adType = 135;
      adUnitId = "-XXXXXXXXXXXXXXXX/BBBBBBBBBB";
    }
    else if (259 <= dp && dp <= 261)
    {
      adType = 260;
      adUnitId = "-XXXXXXXXXXXXXXXX/BBBBBBBBBB";
    }
    else
    {
      // Any other height, including negative match-parent or wrap-content values, falls back to
      // type 100.
      adType = 100;
      adUnitId = "-XXXXXXXXXXXXXXXX/AAAAAAAAAA";
    }

    initAdRequest();
  }


  // An auxiliary method
  private void initAdRequest()
  {
    adRequest = new AdRequest.Builder().build();
  }


  // Loads a new ad
  void loadAd()
  {
    // A fresh loader and listener are built per call; on success the listener replaces the shown
    // ad.
    AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

    // Sets the listener
    builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

    // Sets the native ad options
    NativeAdOptions.Builder options = new NativeAdOptions.Builder();
    VideoOptions.Builder videoOptionBuilder = new VideoOptions.Builder();
    videoOptionBuilder.setStartMuted(true);
    options.setVideoOptions(videoOptionBuilder.build());
    options.setAdChoicesPlacement(1);
    builder.withNativeAdOptions(options.build());

    // Builds the ad loader
    AdLoader adLoader = builder.build();

    // Requests an ad from the SDK
    try
    {
      // Load failures are swallowed, so the currently shown ad stays in place.
      adLoader.loadAd(adRequest);
    }
    catch (Throwable t)
    { }
  }


  // Constructor
  NativeAdLoader()
  {
    // Only the request is built here; activity, container, ad type and ad unit stay unset.
    initAdRequest();
  }


  // Destroys previous ad
  void destroyAd()
  {
    // Does nothing before any ad has loaded.
    if (nativeAd != null)
      nativeAd.destroy();
  }


  // Populates the detected ad into the template
  final void populateAdView(UnifiedNativeAd ad, UnifiedNativeAdView v)
  {
    // Set the media view. Media content will be automatically populated in the media view once we call
    // the setNativeAd() method.
    MediaView mediaView = v.findViewById(R.id.center);
    v.setMediaView(mediaView);

    // Set other ad assets
    v.setHeadlineView(v.findViewById(com.georgehawkins.StudioCamera.R.id.ad_headline));
    // A missing body or call to action is hidden as INVISIBLE and keeps its space; other missing
    // assets use GONE.
    v.setBodyView(v.findViewById(R.id.buttonPanel));
    v.setCallToActionView(v.findViewById(R.id.cancel_action));
    v.setIconView(v.findViewById(R.id.button));
    v.setPriceView(v.findViewById(com.georgehawkins.StudioCamera.R.id.ad_price));
    v.setStarRatingView(v.findViewById(com.georgehawkins.StudioCamera.R.id.ad_stars));
    v.setStoreView(v.findViewById(com.georgehawkins.StudioCamera.R.id.ad_store));
    v.setAdvertiserView(v.findViewById(R.id.box_count));

    // The headline is set without a null check
    ((TextView)v.getHeadlineView()).setText(ad.getHeadline());

    // The other assets may be missing from the native ad,
    // so we have to check if they were returned
    // before populating the ad view
    if (ad.getBody() == null)
      v.getBodyView().setVisibility(View.INVISIBLE);
    else
    {
      v.getBodyView().setVisibility(View.VISIBLE);
      ((TextView)v.getBodyView()).setText(ad.getBody());
    }

    if (ad.getCallToAction() == null)
      v.getCallToActionView().setVisibility(View.INVISIBLE);
    else
    {
      v.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button)v.getCallToActionView()).setText(ad.getCallToAction());
    }

    // A missing icon on type 100 shows the media view instead; type 135 hides the icon even when
    // one is present.
    if (ad.getIcon() == null)
    {
      v.getIconView().setVisibility(View.GONE);
      if (adType == 100)
      {
        // findViewById returns null when the inflated layout lacks the media view.
        if (mediaView != null)
          mediaView.setVisibility(View.VISIBLE);
      }
    }
    else if (adType == 135)
      v.getIconView().setVisibility(View.GONE);
    else
    {
      ((ImageView)v.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
      v.getIconView().setVisibility(View.VISIBLE);
    }

    if (ad.getPrice() == null)
      v.getPriceView().setVisibility(View.GONE);
    else
    {
      v.getPriceView().setVisibility(View.VISIBLE);
      ((TextView)v.getPriceView()).setText(ad.getPrice());
    }

    if (ad.getStore() == null)
      v.getStoreView().setVisibility(View.GONE);
    else
    {
      v.getStoreView().setVisibility(View.VISIBLE);
      ((TextView)v.getStoreView()).setText(ad.getStore());
    }

    if (ad.getStarRating() == null)
      v.getStarRatingView().setVisibility(View.GONE);
    else
    {
      ((RatingBar)v.getStarRatingView()).setRating(ad.getStarRating().floatValue());
      v.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (ad.getAdvertiser() == null)
      v.getAdvertiserView().setVisibility(View.GONE);
    else
    {
      ((TextView)v.getAdvertiserView()).setText(ad.getAdvertiser());
      v.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    // This method tells the Google Mobile Ads SDK that you have finished populating your native ad
    // view with this native ad.
    v.setNativeAd(ad);
  }
}
