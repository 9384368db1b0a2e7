package com.tallavia.SilentCamera;

class ScrollToPositionRunnable implements Runnable {
	
	final EditorActivity editorActivity;
	
	ScrollToPositionRunnable(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void run() {
		// Centres the lightness slider: half of seven thumbnails.
		double target = 7 * editorActivity.mThumbnailWidth;
		editorActivity.mScrollLightness.scrollTo((int)(0.5 * target), 0);
	}
}
