/*
 * Seek bar listener that turns the slider position into a stored "burstTime" and updates a label
 * to match. The maximum position stores 0 and shows a fixed string. Any other position p stores
 * 1000/(p+1).
 */
package com.tallavia.SilentCamera;

import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.common.R;

class BurstTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final SettingsActivity settingsActivity;
	final TextView burstTimeLabel;
	
	BurstTimeSeekListener(SettingsActivity settingsActivity, TextView burstTimeLabel) {
		this.settingsActivity = settingsActivity;
		this.burstTimeLabel = burstTimeLabel;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The top position is tested first, so it never reaches the 1000/value formula.
		if (progress == seekBar.getMax()) {
			settingsActivity.preferences.putInt("burstTime", 0);
			burstTimeLabel.setText(settingsActivity.getString(R.string.Platform_ThemeOverlay_AppCompat_Dark));
			
		} else {
			int value = progress + 1;
			// Integer division: progress 0 stores 1000, and progress 2 gives value 3 and stores
			// 333.
			settingsActivity.preferences.putInt("burstTime", (1000 / value));
			
			// Value 1 is shown as a plain 1, and larger values as a fraction such as 1/3.
			if (value == 1) {
				burstTimeLabel.setText(settingsActivity.getString(R.string.TextAppearance_AppCompat_Body1) + " " + value + " " + settingsActivity.getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem));
			} else {
				burstTimeLabel.setText(settingsActivity.getString(R.string.TextAppearance_AppCompat_Body1) + " 1/" + value + " " + settingsActivity.getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem));
			}
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
