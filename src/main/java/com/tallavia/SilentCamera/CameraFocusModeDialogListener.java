/*
 * Handles a pick in the focus-mode dialog. Each case writes the camera parameters itself, and
 * updateFocusUi runs once after the switch, including for an unsupported macro choice or an index
 * outside 0–2. Macro changes flags and icon only after the camera accepts it; otherwise a toast
 * shows and the previous mode's flags stay. If getSupportedFocusModes returns null, the exception
 * is caught and updateFocusUi is skipped. For auto and manual, the flags and icon have already
 * changed by then.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.Toast;

import com.georgehawkins.StudioCamera.R;

/**
 * Index 0 is auto, 1 manual, 2 macro, and each sets the app.autoFocusEnabled and app.macroFocus flags.
 */
class CameraFocusModeDialogListener implements DialogInterface.OnClickListener {
    /**
     * Activity holding camera, app flags, focusButton and updateFocusUi; all are reached through
     * this reference.
     */
    final CameraActivity activity;

    CameraFocusModeDialogListener(CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Camera.Parameters parameters = activity.camera.getParameters();

            switch (which) {
                // Auto and manual both put the camera in "auto" mode and differ only in
                // app.autoFocusEnabled. The flags and icon change even if "auto" is unsupported.
                case 0: {
                    activity.app.autoFocusEnabled = true;
                    activity.app.macroFocus = false;
                    activity.focusButton.setImageResource(R.drawable.focus_auto);

                    if (parameters.getSupportedFocusModes().indexOf("auto") != -1) {
                        parameters.setFocusMode("auto");
                        activity.camera.setParameters(parameters);
                    }

                    break;
                }
                case 1: {
                    activity.app.autoFocusEnabled = false;
                    activity.app.macroFocus = false;
                    activity.focusButton.setImageResource(R.drawable.focus_manual);

                    if (parameters.getSupportedFocusModes().indexOf("auto") != -1) {
                        parameters.setFocusMode("auto");
                        activity.camera.setParameters(parameters);
                    }

                    break;
                }
                case 2: {
                    // Only here does the flag and icon update wait on support, so a device without
                    // macro keeps its current flags.
                    if (parameters.getSupportedFocusModes().indexOf("macro") != -1) {
                        parameters.setFocusMode("macro");
                        activity.camera.setParameters(parameters);

                        activity.app.autoFocusEnabled = true;
                        activity.app.macroFocus = true;
                        activity.focusButton.setImageResource(R.drawable.focus_macro);
                    } else {
                        Toast.makeText(activity, com.facebook.common.R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }

            // Skipped whenever an exception above is caught, so the focus UI may not reflect flags
            // already changed in cases 0 and 1.
            activity.updateFocusUi();
        } catch (Exception e) {
        }
    }
}
