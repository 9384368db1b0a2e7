/*
 * Opens the camera options dialog from a button. It reads the preview's shutterState, so a tap
 * during a shot is dropped instead of opening the dialog.
 */
package com.tallavia.SilentCamera;

import android.view.View;

// The button click listener that opens the camera options dialog
class ModeClickListener implements View.OnClickListener
{
  /**
   * Both the preview state and the dialog are reached through this one activity.
   */
  final CameraActivity activity;


  // Constructor
  ModeClickListener(CameraActivity activity)
  {
    this.activity = activity;
  }


  // Show the camera options unless a shot is in progress
  @Override public void onClick(View v)
  {
    // States 1, 2 and 3 mark a shot in progress; any other state opens the options dialog.
    if (activity.preview.shutterState != 1 &&
        activity.preview.shutterState != 2 &&
        activity.preview.shutterState != 3)
      activity.showModeDialog(activity);
   }
}
