package com.tallavia.SilentCamera;

class CameraAdListener
		extends com.google.android.gms.ads.b_2
{
	final CameraActivity activity;



	CameraAdListener(
			CameraActivity activityArg)
	{
		activity = activityArg;

		return;
	}



	/**
	 * Runs the base handler first, then sets adHidden on the activity.
	 */
	@Override
	public void d()
	{
		super.d();

		activity.adHidden = true;

		return;
	}
}
