// Stand-in for Google Mobile Ads' VideoOptions (ad service not rebuilt): keeps what it is given.
package com.google.android.gms.ads;

public class VideoOptions
{
  public final boolean startMuted;

  VideoOptions(boolean startMuted)
  {
    this.startMuted = startMuted;
  }

  public static class Builder
  {
    private boolean startMuted = true;

    public Builder setStartMuted(boolean startMuted)
    {
      this.startMuted = startMuted;
      return this;
    }

    public VideoOptions build()
    {
      return new VideoOptions(startMuted);
    }
  }
}
