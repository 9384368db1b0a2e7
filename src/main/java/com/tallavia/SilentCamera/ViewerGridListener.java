package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class ViewerGridListener
				implements View.OnClickListener
  {
	ViewerActivity activity;
  ViewerGridListener(ViewerActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Swapping fromCamera for returnToCamera keeps ViewerBackListener returning to the camera after the
   * grid.
   */
  public void onClick(View view)
  	{
  	if (activity.app.fromCamera)
			{
	  	activity.app.fromCamera = false;
	  	activity.returnToCamera = true;
			}
    Intent intent = new Intent(activity, ViewerGridActivity.class);
  	activity.startActivity(intent);

  	return;
    }
  }
