/*
 * Maps a seek bar onto the camera's exposure compensation range, applies each new value and
 * records it in activity.exposureLevel. Auto exposure lock is released when a drag starts and set
 * again when it ends, but only where the camera supports locking.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.widget.SeekBar;

class CameraExposureSeekListener
				implements SeekBar.OnSeekBarChangeListener
  {
  final CameraActivity activity;



  CameraExposureSeekListener(CameraActivity activityArg)
    {
  	activity = activityArg;

   	return;
    }


	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  	{
		// Any exception, for example from a released camera, is swallowed, and then the new level
		// is not applied.
		try
  	  {
  	  Camera.Parameters camParms = activity.camera.getParameters();
			int maxProgress = seekBar.getMax();
			int maxLevel = activity.camera.getParameters().getMaxExposureCompensation();
			int minLevel = activity.camera.getParameters().getMinExposureCompensation();
			float range = maxLevel - minLevel;
			float ratio = range * (float)progress;
			float percentage = ratio / (float)maxProgress;
			// The level is a linear map from the bar's range onto the camera's range. For example,
			// with min -12, max 12, bar max 100 and progress 30: range 24, 24*30 = 720, 720/100 =
			// 7.2, and the level is -12 + 7.2 = -4.8.
			float level = minLevel + percentage;
			// ceil rounds toward the maximum, so -4.8 becomes -4, and progress 100 gives exactly
			// the maximum level.
			activity.exposureLevel = (int)Math.ceil(level);
	  	camParms.setExposureCompensation(activity.exposureLevel);
	  	activity.camera.setParameters(camParms);
  	  }
		catch (Throwable t)
	  	{
	  	}
  	  
    return;
    }



  public void onStartTrackingTouch(SeekBar seekBar)
  	{
		try
	  	{
	  	Camera.Parameters camParms = activity.camera.getParameters();
	  	if (camParms.isAutoExposureLockSupported())
	  		{
	  		camParms.setAutoExposureLock(false);
	  	  activity.camera.setParameters(camParms);
	  		}
	  	}
		catch (Throwable t)
	  	{
	  	}
  	  
  	return;
  	}



  public void onStopTrackingTouch(SeekBar seekBar)
  	{
		try
	  	{
	  	Camera.Parameters camParms = activity.camera.getParameters();
	  	if (camParms.isAutoExposureLockSupported())
	  		{
	  		camParms.setAutoExposureLock(true);
	  	  activity.camera.setParameters(camParms);
	  		}
	  	}
		catch (Throwable t)
	  	{
	  	}
  	  
  	return;
  	}
  }
