// Stand-in for Google Mobile Ads' banner AdView (ad service not rebuilt): a plain view that keeps its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
  /** The last request loaded, null before any load. */
  public AdRequest request;
  public boolean paused;
  public boolean destroyed;
  private AdListener listener;

  public AdView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setAdListener(AdListener listener)
  {
    this.listener = listener;
  }

  public void loadAd(AdRequest request)
  {
    // Only records the request; no ad is fetched and the listener is never called.
    this.request = request;
  }

  public void pause()
  {
    paused = true;
  }

  public void resume()
  {
    paused = false;
  }

  public void destroy()
  {
    destroyed = true;
  }
}
