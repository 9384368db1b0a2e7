package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

class EditorSaveListener
				implements View.OnClickListener
  {
	EditorActivity activity;
  EditorSaveListener(EditorActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  /**
   * Does nothing when no adjustment was made. Otherwise it applies the filter chain for
   * mActiveFilter, writes the result to a new path and closes the editor.
   */
  public void onClick(View view)
  	{
  	if (!activity.isUnadjusted())
  	  {
      LinkedList<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
  		activity.buildFilterChain(filters, activity.mActiveFilter);
  		activity.mBitmap = activity.applyFilters(activity.mBitmap, filters);
			String fileName = activity.createOutputPath();
  		activity.saveBitmapToFile(activity.mBitmap, fileName);

  		// The viewer is opened only when the editor was reached from the camera.
  		if (activity.mApp.fromCamera)
				{
				Intent intent = new Intent(activity, ViewerActivity.class);
		  	activity.startActivity(intent);
				}

			activity.finish();

  		// Uses the same -1 that ViewerBackListener stores on leaving the viewer.
  		activity.mApp.selectedPosition = -1;
  	  }

 		return;
    }
  }
