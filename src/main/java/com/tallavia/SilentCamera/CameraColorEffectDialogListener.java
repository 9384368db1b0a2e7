/*
 * Handles a pick in the colour-effect dialog. It reads the camera's current parameters, checks
 * that the chosen effect name is in the device's supported list, and only then sets the effect,
 * swaps the effect button icon and stores the index. A missing or unsupported effect shows a short
 * toast instead and leaves the icon and stored index as they were. The changed parameters go back
 * to the camera in one write after the switch, and any exception on the way ends the handler with
 * no feedback.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.common.R;

/**
 * Maps dialog indices 0–8 to camera colour effects and updates the effect button icon and
 * app.colorEffect.
 */
class CameraColorEffectDialogListener implements DialogInterface.OnClickListener {
    /**
     * Activity whose camera, effectButton and app fields this listener reads and writes. If camera
     * is null when a choice is made, the exception is caught and nothing changes.
     */
    final CameraActivity activity;

    CameraColorEffectDialogListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Changes to this Camera.Parameters object reach the camera only when it is passed
            // back to setParameters at the end.
            Camera.Parameters parameters = activity.camera.getParameters();

            // A null list means the device reports no colour effects. Returning here also skips
            // the final setParameters, so the camera is not touched.
            if (parameters.getSupportedColorEffects() == null) {
                Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();

                return;
            }

            switch (which) {
                case 0: {
                    // Each case looks up its effect name in the supported list. For example, index
                    // 1 on a device that reports only none and mono gives indexOf("sepia") == -1,
                    // so a toast shows and app.colorEffect keeps its old value.
                    if (parameters.getSupportedColorEffects().indexOf("none") != -1) {
                        parameters.setColorEffect("none");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_bg_low_pressed);
                        // Stores the dialog index rather than the effect name, so the order of the
                        // dialog items must match these case numbers.
                        activity.app.colorEffect = 0;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case 1: {
                    if (parameters.getSupportedColorEffects().indexOf("sepia") != -1) {
                        parameters.setColorEffect("sepia");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_bg_normal_pressed);
                        activity.app.colorEffect = 1;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case 2: {
                    if (parameters.getSupportedColorEffects().indexOf("mono") != -1) {
                        parameters.setColorEffect("mono");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_bg_low);
                        activity.app.colorEffect = 2;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 3: {
                    if (parameters.getSupportedColorEffects().indexOf("negative") != -1) {
                        parameters.setColorEffect("negative");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_bg);
                        activity.app.colorEffect = 3;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 4: {
                    if (parameters.getSupportedColorEffects().indexOf("aqua") != -1) {
                        parameters.setColorEffect("aqua");
                        activity.effectButton.setImageResource(R.drawable.com_facebook_favicon_blue);
                        activity.app.colorEffect = 4;
                    } else {
                        // Unlike the other unsupported cases, this toast is centred on screen.
                        Toast toast = Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    break;
                }
                case 5: {
                    if (parameters.getSupportedColorEffects().indexOf("posterize") != -1) {
                        parameters.setColorEffect("posterize");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_bg_normal);
                        activity.app.colorEffect = 5;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 6: {
                    if (parameters.getSupportedColorEffects().indexOf("solarize") != -1) {
                        parameters.setColorEffect("solarize");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_icon_background);
                        activity.app.colorEffect = 6;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case 7: {
                    if (parameters.getSupportedColorEffects().indexOf("blackboard") != -1) {
                        parameters.setColorEffect("blackboard");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_action_background);
                        activity.app.colorEffect = 7;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case 8: {
                    if (parameters.getSupportedColorEffects().indexOf("whiteboard") != -1) {
                        parameters.setColorEffect("whiteboard");
                        activity.effectButton.setImageResource(com.facebook.core.R.drawable.notification_template_icon_bg);
                        activity.app.colorEffect = 8;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
            }

            // Runs for every index, including indices outside 0–8 and unsupported effects; in
            // those cases the parameters are written back unchanged.
            activity.camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }
}
