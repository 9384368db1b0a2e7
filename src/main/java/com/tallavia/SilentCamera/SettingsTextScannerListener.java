package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens another app by its package name through SettingsActivity.openAppLink.
 */
class SettingsTextScannerListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;

	SettingsTextScannerListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openAppLink("com.tallavia.TextScanner");
	}

}
