/*
 * Turns the vignette strip's scroll offset into mVignette while mTabMode is 2 and sets the
 * editor's pending flag. The filter buttons read that flag, so a scrolled vignette survives a
 * change of filter.
 */
package com.tallavia.SilentCamera;

import android.view.ViewTreeObserver;

class VignetteScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final EditorActivity editorActivity;
	
	VignetteScrollListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onScrollChanged() {
		if (editorActivity.mTabMode == 2) {
			int x = editorActivity.mScrollVignette.getScrollX();
			// Percentage of screen width, truncated; for example, 270 of 1080 gives 25. Any
			// nonzero value sets pendingFlag, and 0 never clears it.
			editorActivity.mVignette = (x * 100) / editorActivity.mScreenWidth;
			
			// A scroll back to 0 leaves the flag set, so the filter defaults stay skipped for the
			// rest of the session.
			if (editorActivity.mVignette != 0) {
				editorActivity.pending = true;
			}
			
			editorActivity.applyCurrentFilter();
		}
	}
}
