/*
 * Holds nothing but the settings screen; every tap makes the same single call with a constant
 * package name, and the lookup and launch happen inside openAppLink.
 */
package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens the AR measure app by its package name through SettingsActivity.openAppLink.
 */
class OpenArMeasureListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;

	OpenArMeasureListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openAppLink("com.tallavia.ArMeasure");
	}

}
