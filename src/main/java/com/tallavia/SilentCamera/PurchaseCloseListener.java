/*
 * Finishes the PurchaseActivity it was given whenever the view it is attached to is clicked,
 * closing that screen.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class PurchaseCloseListener implements View.OnClickListener {
    final PurchaseActivity activity;

    PurchaseCloseListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
