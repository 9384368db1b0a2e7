/*
 * Click handler bound to one editor; it writes the editor's mVignette field before calling
 * selectFilter, so the new value is set when the filter is chosen.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorHdrFilterListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorHdrFilterListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Filter 7 starts with vignette 0, unless pendingFlag keeps the current value.
   */
  public void onClick(View view)
  	{
  	if (!activity.pending)  {
  		activity.mVignette = 0;  }
  	activity.selectFilter(7);
    }
  }
