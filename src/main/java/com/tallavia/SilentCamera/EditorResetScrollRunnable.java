/*
 * Scrolls the editor's vignette slider back to its start, matching the vignette value of 0 set by
 * the reset dialog.
 */
package com.tallavia.SilentCamera;

class EditorResetScrollRunnable implements Runnable {
	final EditorResetDialogListener owner;

	EditorResetScrollRunnable(EditorResetDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.activity.mScrollVignette.scrollTo(0, 0);
	}
}
