package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens another app by its package name through SettingsActivity.openAppLink.
 */
class SettingsLinkCameraListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;

	SettingsLinkCameraListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openAppLink("com.tallavia.LinkCamera");
	}

}
