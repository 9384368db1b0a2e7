/*
 * Turns seek bar progress into a camera zoom index and applies it when the camera supports zoom,
 * storing the index in activity.zoomLevel. The touch tracking callbacks do nothing.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.widget.SeekBar;

class CameraZoomSeekListener
				implements SeekBar.OnSeekBarChangeListener
  {
  final CameraActivity activity;



  CameraZoomSeekListener(CameraActivity activityArg)
    {
  	activity = activityArg;

   	return;
    }


	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  	{
		try
  	  {
			int maxZoom;
	  	int maxProgress = seekBar.getMax();
	    Camera.Parameters camParms = activity.camera.getParameters();
	    if (camParms.isZoomSupported())
	  	  {
	  	  maxZoom = camParms.getMaxZoom();
	  	  // Integer math multiplies before dividing so fractions are not lost early, and the
	  	  // result rounds down. For example, max zoom 30 and progress 50 of 100 gives 1500/100 =
	  	  // 15.
	  	  activity.zoomLevel = maxZoom * progress / maxProgress;
	  	  camParms.setZoom(activity.zoomLevel);
	  	  activity.camera.setParameters(camParms);
	  	  }
  	  }
		catch (Exception e)
	  	{
	  	}
  	  
    return;
    }



  public void onStartTrackingTouch(SeekBar seekBar)
  	{
  	return;
  	}



  public void onStopTrackingTouch(SeekBar seekBar)
  	{
  	return;
  	}
  }
