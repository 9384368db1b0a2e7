/*
 * Works on the editor's own fields: mVignette is changed in place and selectFilter is called after
 * it, so whatever selectFilter does sees the updated vignette value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener associated with editor option 13
class EditorMemoryFilterListener implements View.OnClickListener
{
  final EditorActivity activity;


  // Constructor
  EditorMemoryFilterListener(EditorActivity activity)
  {
    this.activity = activity;
  }


  // Set vignette defaults
  @Override public void onClick(View v)
  {
    // A pending flag keeps the current vignette value; otherwise filter 13 starts at 10.
    if (!activity.pending)
      activity.mVignette = 10;
    activity.selectFilter(13);
  }
}
