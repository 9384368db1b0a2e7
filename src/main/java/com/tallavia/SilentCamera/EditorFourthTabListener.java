/*
 * Switches the editor to tab 3. It sets mTabMode, hides the lightness, saturation and vignette
 * frames, shows the mode scroller, then refreshes the tab highlight. Any Throwable is swallowed.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorFourthTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorFourthTabListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            activity.mTabMode = 3;
            activity.mLightnessFrame.setVisibility(View.INVISIBLE);
            activity.mSaturationFrame.setVisibility(View.INVISIBLE);
            activity.mVignetteFrame.setVisibility(View.INVISIBLE);
            activity.mScrollMode.setVisibility(View.VISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
