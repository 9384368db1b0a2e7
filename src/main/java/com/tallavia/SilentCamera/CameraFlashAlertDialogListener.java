/*
 * Any button of the flash-alert dialog sets the isShowFlashAlert preference to false; which is
 * ignored, so every button has the same effect.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class CameraFlashAlertDialogListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;

    CameraFlashAlertDialogListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefs.putBoolean("isShowFlashAlert", false);
    }
}
