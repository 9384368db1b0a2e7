/*
 * Responds to screen on and off broadcasts while the camera activity is interactive. Screen off
 * pauses the preview and shows the shutter effect image; screen on hides that image and resumes
 * the preview. Any other action, a null action or a non-interactive activity changes nothing.
 */
package com.tallavia.SilentCamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.georgehawkins.StudioCamera.R;

class ShutterScreenReceiver
		extends BroadcastReceiver
{
	final CameraActivity activity;



	ShutterScreenReceiver(
			CameraActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	public void onReceive(
			Context context,
			Intent intent)
	{
		if (activity.interactive)
		{
			String action;
			ImageView imageView = (ImageView) activity.findViewById(R.id.imageViewShutterEffect);
			action = intent.getAction();
			if (action != null)
			{
				if (action.equals(Intent.ACTION_SCREEN_ON))
				{
					imageView.setVisibility(View.INVISIBLE);
					imageView.invalidate();
					activity.preview.resume();
				}
				else if (action.equals(Intent.ACTION_SCREEN_OFF))
				{
					// The preview is paused before the image is shown; on screen on, the order is
					// reversed.
					activity.preview.pause();
					imageView.setVisibility(View.VISIBLE);
					imageView.invalidate();
				}
			}
		}

		return;
	}

}
