/*
 * Switches the editor to tab 1. It sets mTabMode, shows only the saturation frame, hides the
 * lightness and vignette frames and the mode scroller, then refreshes the tab highlight. Any
 * Throwable is swallowed.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorSecondTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorSecondTabListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.mTabMode = 1;
            activity.mLightnessFrame.setVisibility(View.INVISIBLE);
            activity.mSaturationFrame.setVisibility(View.VISIBLE);
            activity.mVignetteFrame.setVisibility(View.INVISIBLE);
            activity.mScrollMode.setVisibility(View.INVISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
