package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener to share to Facebook
class FacebookShareListener implements View.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  FacebookShareListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Share through the Facebook app
  @Override public void onClick(View v)
  {
    // Package name of the Facebook app, handed to shareToApp to target it.
    activity.shareToApp("com.facebook.katana");
  }  // End of onClick()
}
