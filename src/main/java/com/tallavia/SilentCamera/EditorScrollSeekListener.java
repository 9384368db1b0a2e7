package com.tallavia.SilentCamera;

import android.view.ViewTreeObserver;

class EditorScrollSeekListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final EditorActivity editorActivity;
	
	EditorScrollSeekListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void onScrollChanged() {
		if (editorActivity.selectedTab == 2) {
			int x = editorActivity.vignetteScroll.getScrollX();
			// Percentage of screen width, truncated; for example, 270 of 1080 gives 25. Any
			// nonzero value sets pendingFlag, and 0 never clears it.
			editorActivity.vignetteValue = (x * 100) / editorActivity.screenWidth;
			
			if (editorActivity.vignetteValue != 0) {
				editorActivity.pendingFlag = true;
			}
			
			editorActivity.applyCurrentFilter();
		}
	}
}
