// Stand-in for Google Mobile Ads' NativeAd (ad service not rebuilt): only its Image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd
{
  public abstract static class Image
  {
    public abstract Drawable getDrawable();
  }
}
