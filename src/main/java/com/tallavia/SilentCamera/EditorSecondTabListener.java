package com.tallavia.SilentCamera;

import android.view.View;

/**
 * Tab 1 shows only the saturation frame and hides the other three panels.
 */
class EditorSecondTabListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorSecondTabListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Index 1 is set before updateTabHighlight; failures are swallowed silently.
            activity.selectedTab = 1;
            activity.lightnessFrame.setVisibility(View.INVISIBLE);
            activity.saturationFrame.setVisibility(View.VISIBLE);
            activity.vignetteFrame.setVisibility(View.INVISIBLE);
            activity.tabModeScroll.setVisibility(View.INVISIBLE);

            activity.updateTabHighlight();
        } catch (Throwable e) {
        }
    }
}
