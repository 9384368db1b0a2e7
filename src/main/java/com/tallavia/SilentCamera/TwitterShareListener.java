package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener to share to Twitter
class TwitterShareListener implements View.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  TwitterShareListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Share through the Twitter app
  @Override public void onClick(View v)
  {
    // Package name of the Twitter app, handed to shareToApp.
    activity.shareToApp("com.twitter.android");
  }
}
