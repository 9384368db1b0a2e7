/*
 * Turns the saturation strip's scroll offset into the editor's saturation while mTabMode is 1, and
 * reapplies the current filter after every change.
 */
package com.tallavia.SilentCamera;

import android.view.ViewTreeObserver;

class SaturationScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final EditorActivity editorActivity;
	
	SaturationScrollListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onScrollChanged() {
		// Other tabs leave mSaturation untouched even when this strip scrolls.
		if (editorActivity.mTabMode == 1) {
			int x = editorActivity.mScrollSaturation.getScrollX();
			// Scroll offset as a percentage of screen width, truncated; for example, x 540 on a
			// 1080-wide screen gives 50.
			editorActivity.mSaturation = (x * 100) / editorActivity.mScreenWidth;
			editorActivity.applyCurrentFilter();
		}
	}
}
