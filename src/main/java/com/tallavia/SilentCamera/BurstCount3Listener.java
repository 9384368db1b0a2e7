/*
 * Keeps a group of four radio buttons exclusive by hand, so one click both stores the burst choice
 * and updates which button shows as chosen.
 */
package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.RadioButton;

/**
 * Click handler for the burst-count-3 option; it stores 3 under "burstCount" and checks only
 * radioOption0 of the four buttons.
 */
class BurstCount3Listener implements View.OnClickListener {
	
	final SettingsActivity settingsActivity;
	
	final RadioButton radioOption0;
	final RadioButton radioOption1;
	final RadioButton radioOption2;
	final RadioButton radioOption3;
	
	BurstCount3Listener(SettingsActivity settingsActivity, RadioButton radioOption0, RadioButton radioOption1, RadioButton radioOption2, RadioButton radioOption3) {
		this.settingsActivity = settingsActivity;
		this.radioOption0 = radioOption0;
		this.radioOption1 = radioOption1;
		this.radioOption2 = radioOption2;
		this.radioOption3 = radioOption3;
	}
	
	@Override
	public void onClick(View v) {
		// This is the same key name that CameraActivity.loadSettings reads into app.burstCount,
		// where 5 is used when the key was never written.
		settingsActivity.preferences.putInt("burstCount", 3);
		
		// All four buttons are set explicitly, so whichever one was checked before is cleared.
		radioOption0.setChecked(true);
		radioOption1.setChecked(false);
		radioOption2.setChecked(false);
		radioOption3.setChecked(false);
	}
}
