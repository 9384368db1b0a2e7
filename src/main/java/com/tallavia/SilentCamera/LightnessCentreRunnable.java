/*
 * Scrolls the editor's lightness strip to x = 3.5 thumbnail widths, and the int cast truncates, so
 * thumbnail width 101 lands on 353.
 */
package com.tallavia.SilentCamera;

class LightnessCentreRunnable implements Runnable {
	
	final EditorActivity editorActivity;
	
	LightnessCentreRunnable(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void run() {
		// Centres the lightness slider: half of seven thumbnails.
		double target = 7 * editorActivity.mThumbnailWidth;
		editorActivity.mScrollLightness.scrollTo((int)(0.5 * target), 0);
	}
}
