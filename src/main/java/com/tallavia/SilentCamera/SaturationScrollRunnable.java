package com.tallavia.SilentCamera;

class SaturationScrollRunnable implements Runnable {
	final EditorResetDialogListener owner;

	SaturationScrollRunnable(EditorResetDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Half the screen width, the scroll that the slider reads back as the neutral 50.
		this.owner.owner.activity.mScrollSaturation.scrollTo(this.owner.owner.activity.mScreenWidth / 2, 0);
	}
}
