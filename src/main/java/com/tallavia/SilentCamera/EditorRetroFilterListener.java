/*
 * A tap makes the editor select filter 4. Any vignette reset to 10 happens before that call, and
 * only while the pending flag is clear.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorRetroFilterListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorRetroFilterListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Filter 4 starts with vignette 10, unless pendingFlag keeps the current value.
   */
  public void onClick(View view)
  	{
  	if (!activity.pending)  {
  		activity.mVignette = 10;  }
  	activity.selectFilter(4);
    }
  }
