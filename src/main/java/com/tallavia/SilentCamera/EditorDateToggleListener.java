package com.tallavia.SilentCamera;

import android.view.View;

import com.georgehawkins.StudioCamera.R;

/**
 * Toggles the date stamp in the editor and re-renders the image.
 */
class EditorDateToggleListener implements View.OnClickListener {
	final EditorActivity editorActivity;

	EditorDateToggleListener(EditorActivity editorActivity) {
		this.editorActivity = editorActivity;
	}

	@Override
	public void onClick(View v) {
		// Without a date bitmap there is nothing to stamp, so the click changes neither the icon
		// nor the flag.
		if (this.editorActivity.mDateBitmap == null)
			return;

		// The icon is picked from the value before the flip, so it shows the new state: off to on
		// shows date_on.
		if (!this.editorActivity.mUseStamp) this.editorActivity.mUniformBtn.setImageResource(R.drawable.date_on);
		else this.editorActivity.mUniformBtn.setImageResource(R.drawable.date_off);

		this.editorActivity.mUseStamp = !this.editorActivity.mUseStamp;
		this.editorActivity.applyCurrentFilter();
	}
}
