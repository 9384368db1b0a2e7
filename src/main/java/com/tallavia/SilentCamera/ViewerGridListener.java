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
   * Swapping fromCamera for dataLoaded keeps ViewerBackListener returning to the camera after the
   * grid.
   */
  public void onClick(View view)
  	{
  	if (activity.app.fromCamera)
			{
	  	activity.app.fromCamera = false;
	  	activity.dataLoaded = true;
			}
    Intent intent = new Intent(activity, ViewerGridActivity.class);
  	activity.startActivity(intent);

  	return;
    }
  }
