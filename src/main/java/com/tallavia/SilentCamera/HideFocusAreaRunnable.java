/*
 * A task for the camera screen that makes focusAreaView invisible. INVISIBLE keeps the view's
 * space in the layout, unlike GONE.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class HideFocusAreaRunnable
    implements Runnable
  {
  final CameraActivity activity;



  HideFocusAreaRunnable(CameraActivity activityArg)
    {
    activity = activityArg;

    return;
    }



  /**
   * Hides the focus area view. Any error is ignored, so this posted task never throws.
   */
  public void run()
    {
  	try
  		{
  		activity.focusAreaView.setVisibility(View.INVISIBLE);  		
  		}
  	catch (Throwable t)
  	  {
  		}
  	  
  	return;
    }
  }
