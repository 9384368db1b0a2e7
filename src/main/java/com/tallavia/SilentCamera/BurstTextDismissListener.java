/*
 * On dialog dismissal, rebuilds the burstText summary from the stored "burstTime" (default 100)
 * and "burstCount" (default 5). The burstTime value is the one BurstTimeSeekListener writes: 0 or
 * 1000 divided by a step.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

import com.facebook.common.R;

class BurstTextDismissListener implements DialogInterface.OnDismissListener {
	
	final SettingsActivity settingsActivity;
	
	BurstTextDismissListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		int burstTime = settingsActivity.preferences.getInt("burstTime",  100);
		int burstCount = settingsActivity.preferences.getInt("burstCount", 5);
		
		// 0 is what the seek listener stores at the bar's maximum. Testing it first also keeps the
		// divisions below from dividing by zero.
		if (burstTime == 0) {
			settingsActivity.burstText.setText(burstCount + " " + settingsActivity.getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [" + settingsActivity.getString(R.string.Platform_ThemeOverlay_AppCompat) + "]");
		} else if (burstTime == 1000) {
			// Only 1000 divides evenly into a whole per-second figure, 1000/1000 = 1, so it is
			// shown without the "1/" prefix.
			settingsActivity.burstText.setText(burstCount + " " + settingsActivity.getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [" + (1000 / burstTime) + settingsActivity.getString(R.string.TextAppearance_AppCompat_Widget_Button_Inverse) + "]");
		} else {
			// The default 100 shows as "[1/10" plus the unit string. Integer division truncates,
			// so 333 shows 1/3.
			settingsActivity.burstText.setText(burstCount + " " + settingsActivity.getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [1/" + (1000 / burstTime) + settingsActivity.getString(R.string.TextAppearance_AppCompat_Widget_Button_Inverse) + "]");
		}
	}
}
