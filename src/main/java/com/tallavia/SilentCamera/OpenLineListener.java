/*
 * Each tap calls the settings screen's shareToApp with one constant package name. Finding and
 * starting the target app is left to that method.
 */
package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener to share to LINE
class OpenLineListener implements View.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  OpenLineListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Share through the LINE app
  @Override public void onClick(View v)
  {
    activity.shareToApp("jp.naver.line.android");
  }
}
