/*
 * Scrolls the vignette scroller so its horizontal offset is mVignette percent of the screen width,
 * for example 40 × 1080 / 100 = 432.
 */
package com.tallavia.SilentCamera;

class EditorScrollRunnable implements Runnable {
    final EditorThirdTabListener owner;


    EditorScrollRunnable(EditorThirdTabListener owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        final EditorActivity activity = owner.activity;

        // Multiplying before dividing keeps integer precision; dividing first would make 40 / 100
        // equal 0.
        final int offset = (activity.mVignette * activity.mScreenWidth / 100);
        activity.mScrollVignette.scrollTo(offset, 0);
    }
}
