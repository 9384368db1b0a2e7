/*
 * Tap handler for filter 3: the vignette becomes 10 before selectFilter runs, unless the editor's
 * pending flag says a scrolled value must be kept.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorProcessFilterListener implements View.OnClickListener {
	
	final EditorActivity editorActivity;
	
	EditorProcessFilterListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Unless scrolling has set pendingFlag, filter 3 starts with vignetteValue 10.
		if (!editorActivity.pending) {
			editorActivity.mVignette = 10;
		}
		
		editorActivity.selectFilter(3);
	}
}
