/*
 * Saves the notification choice from the dialog under "notification" in the activity's
 * preferences. It updates notificationText to match, then dismisses the dialog.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

import com.facebook.common.R;

// The AlertDialog listener associated with the notification option
class NotificationDialogListener implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  NotificationDialogListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Store the setting, update the notificationText variable and dismiss dialog
  @Override public void onClick(DialogInterface dialog, int index)
  {
    // The stored value is not the index: index 0 saves 1, index 1 saves 2, and index 2 saves 0.
    if (index == 0)
    {
      activity.preferences.putInt("notification", 1);
      activity.notificationText.setText(activity.getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query));
    }
    else if (index == 1)
    {
      activity.preferences.putInt("notification", 2);
      activity.notificationText.setText(activity.getString(R.string.TextAppearance_AppCompat_Display3));
    }
    else if (index == 2)
    {
      activity.preferences.putInt("notification", 0);
      activity.notificationText.setText(activity.getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1));
    }
    // For any other index nothing is saved or shown, but the dialog still closes.
    dialog.dismiss();
  }
}
