package com.tallavia.SilentCamera;

import android.content.DialogInterface;

// The AlertDialog listener associated with the confirm option
class ConfirmDialogListener implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  ConfirmDialogListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Reset every setting to its default
  @Override public void onClick(DialogInterface dialog, int index)
  {
    // The clicked index is ignored, so any button bound here resets the settings.
    activity.resetSettings();
  }
}
