/*
 * Opens the folder picker from settings with an explicit intent that carries no extras; the picker
 * starts browsing at the storage root.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class SettingsOpenFilePathListener implements android.view.View.OnClickListener {
	final SettingsActivity activity;
	
	SettingsOpenFilePathListener(SettingsActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity,FilePathActivity.class);
		activity.startActivity(intent);
	}

}
