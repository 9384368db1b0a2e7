package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Tab 3 hides all three adjustment frames and shows the mode scroller instead.
 */
class EditorFourthTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorFourthTabListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        try {
            // Index 3 is set before updateTabHighlight; failures are swallowed silently.
            activity.selectedTab = 3;
            activity.lightnessFrame.setVisibility(View.INVISIBLE);
            activity.saturationFrame.setVisibility(View.INVISIBLE);
            activity.vignetteFrame.setVisibility(View.INVISIBLE);
            activity.tabModeScroll.setVisibility(View.VISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
