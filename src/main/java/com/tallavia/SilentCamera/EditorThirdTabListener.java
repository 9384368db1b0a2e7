package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Tab 2 shows the vignette frame and restores the slider scroll position.
 */
class EditorThirdTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorThirdTabListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            activity.selectedTab = 2;
            activity.lightnessFrame.setVisibility(View.INVISIBLE);
            activity.saturationFrame.setVisibility(View.INVISIBLE);
            activity.vignetteFrame.setVisibility(View.VISIBLE);
            // Posted rather than run directly, so the scroll happens on a later UI-thread pass
            // after the frame is made visible.
            activity.vignetteScroll.post(new EditorScrollRunnable(this));
            activity.tabModeScroll.setVisibility(View.INVISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
