/*
 * Switches the editor to tab 0. It sets mTabMode, shows only the lightness frame, hides the
 * saturation and vignette frames and the mode scroller, then refreshes the tab highlight. Any
 * Throwable is swallowed.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorFirstTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorFirstTabListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            activity.mTabMode = 0;
            activity.mLightnessFrame.setVisibility(View.VISIBLE);
            activity.mSaturationFrame.setVisibility(View.INVISIBLE);
            activity.mVignetteFrame.setVisibility(View.INVISIBLE);
            activity.mScrollMode.setVisibility(View.INVISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
         }
    }
}
