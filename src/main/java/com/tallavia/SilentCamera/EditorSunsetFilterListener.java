/*
 * Tap handler that selects filter 19 in the editor, writing the vignette default of 10 first
 * unless the pending flag keeps a scrolled value.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorSunsetFilterListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorSunsetFilterListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // vignetteValue is reset to 10 only while pendingFlag is clear.
        if (!activity.pending) { activity.mVignette = 10; }
        this.activity.selectFilter(19);
    }
}
