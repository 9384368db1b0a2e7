/*
 * Goes back to the camera: FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
 * CameraActivity in the task, and then the purchase screen finishes itself.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;

/**
 * Posted to the UI thread: opens the camera and closes the purchase screen.
 */
class PurchaseReturnRunnable implements Runnable {
    final PurchaseActivity activity;

    PurchaseReturnRunnable(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, CameraActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
