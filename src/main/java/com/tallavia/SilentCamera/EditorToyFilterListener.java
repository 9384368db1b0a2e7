/*
 * Selects filter 16 on a tap, after setting the vignette to 10 unless the editor's pending flag
 * keeps the current value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorToyFilterListener implements View.OnClickListener {
	final EditorActivity activity;
	
	EditorToyFilterListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Vignette resets to 10 unless pendingFlag is set, then filter 16 applies.
		if(!activity.pending){
			activity.mVignette = 10;
		}
		activity.selectFilter(16);
	}
}
