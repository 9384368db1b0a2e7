package com.tallavia.SilentCamera;

class LightnessScrollRunnable implements Runnable {
	final EditorResetDialogListener owner;

	LightnessScrollRunnable(EditorResetDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Half of seven thumbnails, so size 100 scrolls to x = 350, the centred position.
		this.owner.owner.activity.mScrollContrast.scrollTo((int) (this.owner.owner.activity.mThumbnailHeight * 7 * 0.5), 0);
	}
}
