/*
 * Scrolls the saturation strip to its middle, 3.5 thumbnail widths. The double product is
 * truncated by the int cast, so width 101 lands on 353.
 */
package com.tallavia.SilentCamera;

import android.widget.HorizontalScrollView;

class SaturationCentreRunnable implements Runnable {
	
	final EditorActivity editorActivity;
	
	SaturationCentreRunnable(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}
	
	@Override
	public void run() {
		// Half of seven thumbnails; for example, thumbnailSize 100 scrolls to x = 350.
		double target = 7 * editorActivity.mThumbnailWidth;
		editorActivity.mScrollSaturation.scrollTo((int)(0.5 * target), 0);
	}
}
