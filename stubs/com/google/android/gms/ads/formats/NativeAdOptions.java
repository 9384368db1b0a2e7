// Stand-in for Google Mobile Ads' NativeAdOptions (ad service not rebuilt): keeps what it is given.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions
{
  public final VideoOptions videoOptions;
  public final int adChoicesPlacement;

  NativeAdOptions(VideoOptions videoOptions, int adChoicesPlacement)
  {
    this.videoOptions = videoOptions;
    this.adChoicesPlacement = adChoicesPlacement;
  }

  public static class Builder
  {
    private VideoOptions videoOptions;
    /**
     * Stays 0 unless set, whereas the Google Mobile Ads builder defaults to its top-right
     * placement.
     */
    private int adChoicesPlacement;

    public Builder setVideoOptions(VideoOptions videoOptions)
    {
      this.videoOptions = videoOptions;
      return this;
    }

    public Builder setAdChoicesPlacement(int adChoicesPlacement)
    {
      this.adChoicesPlacement = adChoicesPlacement;
      return this;
    }

    public NativeAdOptions build()
    {
      return new NativeAdOptions(videoOptions, adChoicesPlacement);
    }
  }
}
