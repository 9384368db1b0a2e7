/*
 * Click handler tied to one editor instance; the vignette is written directly on the editor before
 * selectFilter is called, so the order of the two steps matters.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorKuwaharaFilterListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorKuwaharaFilterListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Filter 8 starts with vignette 0, unless pendingFlag keeps the current value.
   */
  public void onClick(View view)
  	{
  	if (!activity.pending)  {
  		activity.mVignette = 0;  }
  	activity.selectFilter(8);
    }
  }
