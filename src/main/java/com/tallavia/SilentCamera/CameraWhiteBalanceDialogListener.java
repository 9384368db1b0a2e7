/*
 * Handles a pick in the white-balance dialog. It reads the camera parameters, and for each of the
 * eight indices checks its white-balance name against the supported list. A match sets the mode,
 * swaps the whiteBalanceButton icon and stores the index in app.whiteBalance. No match shows a
 * short toast and leaves the icon and stored index alone. One setParameters call after the switch
 * applies the result. Any exception ends the handler silently.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.Toast;

import com.facebook.common.R;

/**
 * Maps dialog indices 0–7 to camera white-balance modes and updates the button icon and
 * app.whiteBalance.
 */
class CameraWhiteBalanceDialogListener implements DialogInterface.OnClickListener {
    /**
     * Activity supplying camera, whiteBalanceButton and app; a null camera causes an exception
     * that the catch absorbs.
     */
    final CameraActivity activity;

    CameraWhiteBalanceDialogListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Edits to this object apply only when it is passed to setParameters at the end of the
            // try block.
            Camera.Parameters parameters = activity.camera.getParameters();

            // A null list means no white-balance support is reported. The early return shows the
            // toast and never calls setParameters.
            if (parameters.getSupportedWhiteBalance() == null) {
                Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                return;
            }

            switch (which) {
                case 0: {
                    // For example, index 3 on a device listing only auto and daylight gives
                    // indexOf("cloudy-daylight") == -1, so a toast shows and app.whiteBalance
                    // keeps its previous index.
                    if (parameters.getSupportedWhiteBalance().indexOf("auto") != -1) {
                        parameters.setWhiteBalance("auto");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_auto);
                        // The stored value is the dialog index, not the mode name, so dialog item
                        // order must stay aligned with these case numbers.
                        activity.app.whiteBalance = 0;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 1: {
                    if (parameters.getSupportedWhiteBalance().indexOf("daylight") != -1) {
                        parameters.setWhiteBalance("daylight");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_daylight);
                        activity.app.whiteBalance = 1;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    if (parameters.getSupportedWhiteBalance().indexOf("shade") != -1) {
                        parameters.setWhiteBalance("shade");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_shade);
                        activity.app.whiteBalance = 2;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 3: {
                    if (parameters.getSupportedWhiteBalance().indexOf("cloudy-daylight") != -1) {
                        parameters.setWhiteBalance("cloudy-daylight");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_cloudy);
                        activity.app.whiteBalance = 3;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 4: {
                    if (parameters.getSupportedWhiteBalance().indexOf("fluorescent") != -1) {
                        parameters.setWhiteBalance("fluorescent");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_fluorescent);
                        activity.app.whiteBalance = 4;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 5: {
                    if (parameters.getSupportedWhiteBalance().indexOf("incandescent") != -1) {
                        parameters.setWhiteBalance("incandescent");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_incandescent);
                        activity.app.whiteBalance = 5;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 6: {
                    if (parameters.getSupportedWhiteBalance().indexOf("twilight") != -1) {
                        parameters.setWhiteBalance("twilight");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_twilight);
                        activity.app.whiteBalance = 6;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 7: {
                    if (parameters.getSupportedWhiteBalance().indexOf("warm-fluorescent") != -1) {
                        parameters.setWhiteBalance("warm-fluorescent");
                        activity.whiteBalanceButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.wb_warm_fluorescent);
                        activity.app.whiteBalance = 7;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }

            // Always reached after a non-null list, even when the case was unsupported or which
            // fell outside 0–7; the parameters are then written back unchanged.
            activity.camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }
}
