/*
 * Applies the scene mode picked in a dialog to CameraActivity's open camera, and keeps the scene
 * button, App.sceneMode and the flash state in step. onClick first resets the camera to the auto
 * scene with flash off and drops a torch state to off. It then maps the dialog index 0–16 to one
 * Camera.Parameters scene constant, which it sets only when the camera lists that constant as
 * supported; otherwise it shows a short toast. After the parameters are written back, the flash
 * mode the camera reports decides App.flashMode. Every exception inside onClick is caught and
 * dropped.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.widget.Toast;

import com.facebook.common.R;

class SceneModeListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the camera, app, sceneButton, prefs and preview that onClick reads and changes. If
     * camera is null, the first call throws and the catch swallows it, so nothing changes.
     */
    final CameraActivity activity;

    SceneModeListener(CameraActivity activity) {

       this.activity = activity;
    }

    /**
     * The work runs in one try block, so a camera failure partway through leaves whichever steps
     * had already finished.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Edits to params reach the camera only through setParameters; reading them alone
            // changes nothing.
            Parameters params = activity.camera.getParameters();

            // A null list means the camera reports no scene modes, so the toast is shown and the
            // camera is left exactly as it was.
            if (params.getSupportedSceneModes() == null) {
                Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                return;
            }

            // The reset is written to the camera before the choice is applied. A mode the camera
            // cannot take therefore leaves it in the auto scene with flash off, not in the earlier
            // scene.
            params.setSceneMode(Parameters.SCENE_MODE_AUTO);
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            activity.camera.setParameters(params);
            // The parameters are read again so the switch works on values as the camera now holds
            // them after the reset.
            params = activity.camera.getParameters();

            // Flash was just forced off, so a saved torch state (3) no longer matches the camera;
            // it is set to 0 and the icon refreshed.
            if (activity.app.flashMode == 3) {
                activity.app.flashMode = 0;
                activity.updateFlashIcon();
            }

            // which is the dialog index. Each case checks that its constant is in the supported
            // list, then sets it, swaps the button icon and stores the same index in
            // App.sceneMode. An index above 16 matches no case, and the reset parameters are
            // written back unchanged.
            switch(which)
            {
                // Index 0 asks for the auto scene the reset already set; it still updates the icon
                // and sets App.sceneMode to 0.
                case 0:
                    // indexOf gives -1 when the constant is absent, which sends the choice to the
                    // toast; the icon and App.sceneMode change only on success.
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_AUTO) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_AUTO);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_auto);
                        activity.app.sceneMode = 0;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_PORTRAIT) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_PORTRAIT);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_portrait);
                        activity.app.sceneMode = 1;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Same pattern as the cases above: on success, index 2 becomes App.sceneMode 2.
                case 2:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_LANDSCAPE) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_LANDSCAPE);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_landscape);
                        activity.app.sceneMode = 2;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_NIGHT) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_NIGHT);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_night);
                        activity.app.sceneMode = 3;

                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_NIGHT_PORTRAIT) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_NIGHT_PORTRAIT);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_night_portrait);
                        activity.app.sceneMode = 4;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The stored App.sceneMode always equals the case index, so 5 here is saved as 5.
                case 5:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_SPORTS) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_SPORTS);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_sports);
                        activity.app.sceneMode = 5;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_SUNSET) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_SUNSET);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_sunset);
                        activity.app.sceneMode = 6;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 7:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_BEACH) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_BEACH);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_beach);
                        activity.app.sceneMode = 7;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_PARTY) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_PARTY);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_party);
                        activity.app.sceneMode = 8;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_FIREWORKS) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_FIREWORKS);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_fireworks);
                        activity.app.sceneMode = 9;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_STEADYPHOTO) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_STEADYPHOTO);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_selfie      );
                        activity.app.sceneMode = 10;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The SDK test comes first, so with && the HDR lookup runs only on API 17 or
                // later; older versions go straight to the toast.
                case 11:
                    //HDR is only supported with an API 17+ camera
                    if (Build.VERSION.SDK_INT >= 17 && params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_HDR) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_HDR);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_hdr);
                        activity.app.sceneMode = 11;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 12:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_SNOW) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_SNOW);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_snow);
                        activity.app.sceneMode = 12;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 13:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_CANDLELIGHT) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_CANDLELIGHT);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_candlelight);
                        activity.app.sceneMode = 13;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // As with every case, a camera without this mode keeps auto from the reset while
                // the toast is shown.
                case 14:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_THEATRE) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_THEATRE);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_theatre);
                        activity.app.sceneMode = 14;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 15:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_ACTION) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_ACTION);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_action);
                        activity.app.sceneMode = 15;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 16:
                    if (params.getSupportedSceneModes().indexOf(Parameters.SCENE_MODE_BARCODE) != -1) {
                        params.setSceneMode(Parameters.SCENE_MODE_BARCODE);

                        activity.sceneButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.scene_mode_barcode);
                        activity.app.sceneMode = 16;
                    } else {
                        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // A single write applies either the chosen scene or, when the choice was rejected, the
            // auto scene with flash off left by the reset.
            activity.camera.setParameters(params);

            //If the scene mode switched the flash to auto, show the flash alert (unless turned off) and the auto state

            if (activity.camera.getParameters().getFlashMode().equals(Parameters.FLASH_MODE_AUTO)) {
                // The alert shows unless the isShowFlashAlert preference is false; a missing key
                // counts as true.
                if (activity.prefs.getBoolean("isShowFlashAlert", true)) {
                    activity.showFlashAlertDialog(activity);
                }
                // 2 marks the auto flash state, as in App.flashMode.
                activity.app.flashMode = 2;
                activity.updateFlashIcon();
            }
            else {
                // The camera is not in auto flash now, so a saved auto state (2) is cleared to 0,
                // the icon updated and the preview refreshed. Other states, such as 1, are kept as
                // they are.
                if (activity.app.flashMode == 2) {
                    activity.app.flashMode = 0;
                    activity.updateFlashIcon();
                    activity.preview.refresh();
                }
            }

        } catch (Exception e) {

        }
    }

}
