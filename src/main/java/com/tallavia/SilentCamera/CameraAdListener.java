/*
 * Marks the camera activity's adHidden flag when an ad is closed, after the base AdListener has
 * handled the event.
 */
package com.tallavia.SilentCamera;

class CameraAdListener
		extends com.google.android.gms.ads.AdListener
{
	final CameraActivity activity;



	CameraAdListener(
			CameraActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	@Override
	public void onAdClosed()
	{
		super.onAdClosed();

		activity.adHidden = true;

		return;
	}
}
