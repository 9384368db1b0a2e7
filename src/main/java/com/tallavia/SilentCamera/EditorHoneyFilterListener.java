/*
 * Works on the editor's own fields: mVignette is changed in place and selectFilter runs after it,
 * so the filter sees the updated value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorHoneyFilterListener implements View.OnClickListener {
	final EditorActivity activity;
	
	EditorHoneyFilterListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Vignette resets to 10 unless pendingFlag is set, then filter 18 applies.
		if(!activity.pending){
			activity.mVignette = 10;
		}
		activity.selectFilter(18);
	}
}
