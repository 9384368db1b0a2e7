/*
 * Handles a choice in the mode dialog. onClick stores the tapped index straight into the shared
 * App.mode and then picks the mode button's icon from that mode, together with App.timerSeconds or
 * App.burstCount. It then closes the dialog.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.georgehawkins.StudioCamera.R;

/* Handles tapping on choices in the mode menu.
 *
 * Saves the selection in App.mode and updates the mode button icon.
 */
class ModeSelectListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    ModeSelectListener(CameraActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is stored unchecked; any index other than 0, 1 or 2 falls to default and leaves
        // the old icon in place.
        activity.app.mode = which;
        ImageButton modeButton = (ImageButton)activity.findViewById(R.id.imageButtonMode);

        //Modes: 0 normal, 1 burst, 2 timer
        switch(activity.app.mode) {
            case 2:
                // Only 3, 5 and 10 seconds have an icon here, so another value, such as 7, keeps
                // the previous image.
                switch (activity.app.timerSeconds) {
                    case 3:
                        modeButton.setImageResource(R.drawable.timer_mode_3);
                        break;
                    case 5:
                        modeButton.setImageResource(R.drawable.timer_mode_5);
                        break;
                    case 10:
                        modeButton.setImageResource(R.drawable.timer_mode_10);
                        break;
                }
                break;
            case 0:
                modeButton.setImageResource(R.drawable.normal_mode);
                break;
            case 1:
                // The icon follows the burst size; 3, 5, 10 and 20 are covered, so with the
                // default burstCount of 5 the second case runs.
                switch(activity.app.burstCount) {
                    case 3:
                        modeButton.setImageResource(com.facebook.common.R.drawable.com_facebook_button_icon_blue);
                        break;
                    case 5:
                        modeButton.setImageResource(com.facebook.common.R.drawable.com_facebook_button_icon_white);
                        break;
                    case 10:
                        modeButton.setImageResource(com.facebook.common.R.drawable.com_facebook_button_background);
                        break;
                    case 20:
                        modeButton.setImageResource(R.drawable.burst_mode_20);
                        break;
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so the dialog closes whether or not an icon matched.
        dialog.dismiss();
    }

}
