/*
 * A tap selects filter 6 in the editor. Beforehand the vignette is set to 10, but only while the
 * pending flag is clear.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorVintageFilterListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorVintageFilterListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Filter 6 starts with vignette 10, unless pendingFlag keeps the current value.
   */
  public void onClick(View view)
  	{
  	if (!activity.pending)  {
  		activity.mVignette = 10;  }
  	activity.selectFilter(6);
    }
  }
