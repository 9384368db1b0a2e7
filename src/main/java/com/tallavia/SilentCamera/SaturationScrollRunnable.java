package com.tallavia.SilentCamera;

class SaturationScrollRunnable implements Runnable {
	final EditorResetDialogListener owner;

	SaturationScrollRunnable(EditorResetDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Half of seven thumbnails, so size 100 scrolls to x = 350, the centred position.
		this.owner.owner.activity.mScrollSaturation.scrollTo((int) (this.owner.owner.activity.mThumbnailHeight * 7 * 0.5), 0);
	}
}
