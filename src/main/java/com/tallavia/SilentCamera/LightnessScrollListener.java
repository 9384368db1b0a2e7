/*
 * Turns horizontal scrolling of the lightness strip into the editor's brightness while mTabMode is
 * 0, then reapplies the current filter so the preview follows the scroll.
 */
package com.tallavia.SilentCamera;

import android.view.ViewTreeObserver;

class LightnessScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final EditorActivity editorActivity;
	
	LightnessScrollListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onScrollChanged() {
		// In any other tab the scroll is ignored and brightness keeps its last value.
		if (editorActivity.mTabMode == 0) {
			int x = editorActivity.mScrollLightness.getScrollX();
			// Lightness as a percentage of screen width, truncated; x 540 on a 1080-wide screen
			// gives the neutral 50.
			editorActivity.mBrightness = (x * 100) / editorActivity.mScreenWidth;
			editorActivity.applyCurrentFilter();
		}
	}
}
