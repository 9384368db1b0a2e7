package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Opens another app by its package name through SettingsActivity.openApp.
 */
class SettingsTextScannerListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;

	SettingsTextScannerListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openApp("com.tallavia.TextScanner");
	}

}
