/*
 * Click handler that stores a burst count of 10 under "burstCount" and checks only the third of
 * four radio buttons by hand.
 */
package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.RadioButton;

class BurstCount10Listener implements View.OnClickListener {
	
	final SettingsActivity settingsActivity;
	
	final RadioButton radioOption0;
	final RadioButton radioOption1;
	final RadioButton radioOption2;
	final RadioButton radioOption3;
	
	BurstCount10Listener(SettingsActivity settingsActivity, RadioButton radioOption0, RadioButton radioOption1, RadioButton radioOption2, RadioButton radioOption3) {
		this.settingsActivity = settingsActivity;
		this.radioOption0 = radioOption0;
		this.radioOption1 = radioOption1;
		this.radioOption2 = radioOption2;
		this.radioOption3 = radioOption3;
	}
	
	@Override
	public void onClick(View v) {
		settingsActivity.preferences.putInt("burstCount", 10);
		
		// Each of the four buttons is set explicitly, so exactly one of them is checked after the
		// click, whatever state they were in before.
		radioOption0.setChecked(false);
		radioOption1.setChecked(false);
		radioOption2.setChecked(true);
		radioOption3.setChecked(false);
	}
}
