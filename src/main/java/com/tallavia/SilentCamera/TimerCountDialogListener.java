/*
 * List dialog handler that turns the chosen item index into a self-timer length. It shows the
 * length in the timer text view and stores it under "timerCount" before dismissing.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;

class TimerCountDialogListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity settingsActivity;
	
	TimerCountDialogListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view is looked up again on every click and written back into the timerText field.
		settingsActivity.timerText = (TextView)settingsActivity.findViewById(R.id.textViewTimer);
				
		// Index 0 gives 3 s, 1 gives 5 s and 2 gives 10 s. Any other index keeps this default of
		// 5.
		int timerSeconds = 5;
		
		if (which == 0) {
			timerSeconds = 3;
		} else if (which == 1) {
			timerSeconds = 5;
		} else if (which == 2) {
			timerSeconds = 10;
		}
		
		settingsActivity.timerText.setText(timerSeconds + " " + settingsActivity.getString(com.facebook.common.R.string.TextAppearance_AppCompat_Widget_DropDownItem));
		settingsActivity.preferences.putInt("timerCount", timerSeconds);
		dialog.dismiss();
	}
}
