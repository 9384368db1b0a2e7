package com.tallavia.SilentCamera;

class LightnessScrollRunnable implements Runnable {
	final EditorResetDialogListener owner;

	LightnessScrollRunnable(EditorResetDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Half the screen width, the scroll that the slider reads back as the neutral 50.
		this.owner.owner.activity.mScrollLightness.scrollTo(this.owner.owner.activity.mScreenWidth / 2, 0);
	}
}
