package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class ViewerBackListener
				implements View.OnClickListener
  {
	ViewerActivity activity;
  ViewerBackListener(ViewerActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  public void onClick(View view)
  	{
  	// Clears the pager's adapter before leaving; a null pager is skipped.
  	if (activity.viewPager != null)
    	{
     	activity.viewPager.setAdapter(null);
    	}

   	activity.app.selectedPosition = -1;
  	// Goes back to the camera only when the viewer came from it, also by way of the grid. Both flags are
  	// cleared first.
  	if (activity.app.fromCamera || activity.returnToCamera)
  		{
	  	activity.app.fromCamera = false;
	  	activity.returnToCamera = false;
			Intent intent = new Intent(activity, CameraActivity.class);
	  	activity.startActivity(intent);
  		}
  	activity.finish();

    return;
    }
  }
