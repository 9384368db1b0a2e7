/*
 * Switches the editor to tab 2. It sets mTabMode, shows only the vignette frame, queues a scroll
 * to the current vignette position, hides the mode scroller, then refreshes the tab highlight. Any
 * Throwable is swallowed.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class EditorThirdTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorThirdTabListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            activity.mTabMode = 2;
            activity.mLightnessFrame.setVisibility(View.INVISIBLE);
            activity.mSaturationFrame.setVisibility(View.INVISIBLE);
            activity.mVignetteFrame.setVisibility(View.VISIBLE);
            // post defers the scroll until after this click handler returns, rather than running
            // it at once on the frame just made visible.
            activity.mScrollVignette.post(new EditorScrollRunnable(this));
            activity.mScrollMode.setVisibility(View.INVISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
