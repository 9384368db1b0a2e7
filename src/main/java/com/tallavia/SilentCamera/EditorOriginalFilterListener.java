/*
 * Each tap makes the editor select filter 0. The vignette is zeroed just before that call, except
 * while the editor's pending flag holds a scrolled value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorOriginalFilterListener implements View.OnClickListener {
	
	final EditorActivity editorActivity;
	
	EditorOriginalFilterListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onClick(View v) {
		// A vignette set by scrolling has set pendingFlag and is kept; otherwise filter 0 starts
		// with vignetteValue 0.
		if (!editorActivity.pending) {
			editorActivity.mVignette = 0;
		}
		
		editorActivity.selectFilter(0);
	}
}
