/*
 * Toggles the editor's hidden state on each finger-down, then returns false so the view's own
 * touch handling still runs.
 */
package com.tallavia.SilentCamera;

import android.view.MotionEvent;
import android.view.View;

class EditorTouchListener implements View.OnTouchListener {
	final EditorActivity activity;
	EditorTouchListener(EditorActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent m) {
		if(m.getAction()==MotionEvent.ACTION_DOWN){
			activity.toggleHide();
		}
		return false;
	}

}
