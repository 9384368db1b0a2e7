/*
 * Tap handler for filter 14. When the editor's pending flag is clear the vignette is zeroed first;
 * otherwise the scrolled vignette is left as it is when selectFilter(14) runs.
 */
package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener associated with editor option 14
class EditorPureFilterListener implements View.OnClickListener
{
  final EditorActivity activity;


  // Constructor
  EditorPureFilterListener(EditorActivity activity)
  {
    this.activity = activity;
  }


  // Set vignette defaults
  @Override public void onClick(View v)
  {
    // Unless a pending flag keeps the current value, filter 14 starts with no vignette.
    if (!activity.pending)
      activity.mVignette = 0;
    activity.selectFilter(14);
  }
}
