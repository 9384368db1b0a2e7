/*
 * Opens another app by package name, then records this app's own versionCode under
 * "versionCodeOfOpenQrCodeReader" in preferences. It writes 160 instead if the package lookup
 * throws.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class SettingsQrReaderListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;

	SettingsQrReaderListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.openAppLink("com.tallavia.QRcodeReader");
		try {
			activity.preferences.putInt("versionCodeOfOpenQrCodeReader", activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionCode);
			}catch(Throwable e){
				activity.preferences.putInt("versionCodeOfOpenQrCodeReader", 160);}
	}

}
