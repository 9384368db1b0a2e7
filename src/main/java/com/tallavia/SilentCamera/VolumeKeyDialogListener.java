/*
 * Saves the volume key choice from the dialog under "volumeKey" in the activity's preferences. It
 * sets volumeKeyText to the matching string and dismisses the dialog.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

import com.facebook.common.R;

// The AlertDialog listener associated with the volume key option
class VolumeKeyDialogListener implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  VolumeKeyDialogListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Store the setting, update the volumeKeyText variable and dismiss dialog
  @Override public void onClick(DialogInterface dialog, int index)
  {
    // Each index from 0 to 3 is stored as the same number, so index 2 saves 2.
    if (index == 0)
    {
      activity.preferences.putInt("volumeKey", 0);
      activity.volumeKeyText.setText(activity.getString(R.string.TextAppearance_Compat_Notification_Info_Media));
    }
    else if (index == 1)
    {
      activity.preferences.putInt("volumeKey", 1);
      activity.volumeKeyText.setText(activity.getString(R.string.Theme_AppCompat_Light_Dialog));
    }
    else if (index == 2)
    {
      activity.preferences.putInt("volumeKey", 2);
      activity.volumeKeyText.setText(activity.getString(R.string.Base_Widget_AppCompat_Button_ButtonBar_AlertDialog));
    }
    else if (index == 3)
    {
      activity.preferences.putInt("volumeKey", 3);
      activity.volumeKeyText.setText(activity.getString(R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem));
    }
    // An index outside 0 to 3 leaves the stored setting and the label untouched; the dialog is
    // dismissed either way.
    dialog.dismiss();
  }
}
