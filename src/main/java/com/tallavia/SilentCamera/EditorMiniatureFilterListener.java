/*
 * Each click edits the editor's shared mVignette field first and then calls selectFilter, so the
 * filter is chosen with the vignette already reset or kept.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorMiniatureFilterListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorMiniatureFilterListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Filter 9 starts with vignette 0, unless pendingFlag keeps the current value.
   */
  public void onClick(View view)
  	{
  	if (!activity.pending)  {
  		activity.mVignette = 0;  }
  	activity.selectFilter(9);
    }
  }
