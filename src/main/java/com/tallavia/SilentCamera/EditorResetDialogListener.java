/*
 * Resets every editor adjustment to its default and redraws the image. Brightness and saturation
 * go to 50, vignette and the active filter to 0, and pending and the date stamp are cleared.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class EditorResetDialogListener implements DialogInterface.OnClickListener {
	final EditorResetClickListener owner;

	EditorResetDialogListener(EditorResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.mBrightness = 50;
		this.owner.activity.mSaturation = 50;
		this.owner.activity.mVignette = 0;
		this.owner.activity.mActiveFilter = 0;
		this.owner.activity.pending = false;
		this.owner.activity.mUseStamp = false;
		// The image is re-rendered before the sliders move.
		this.owner.activity.applyCurrentFilter();

		// Center
		this.owner.activity.mScrollLightness.post(new LightnessScrollRunnable(this));
		this.owner.activity.mScrollSaturation.post(new SaturationScrollRunnable(this));
		this.owner.activity.mScrollVignette.post(new EditorResetScrollRunnable(this));

		this.owner.activity.highlightButton(this.owner.activity.mActiveFilter);
		// Moves the filter strip back to its start, to match filter index 0.
		this.owner.activity.mScrollMode.scrollTo(0, 0);
	}
}
