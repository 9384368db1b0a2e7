package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

// The button click listener associated with the Scene Mode button
class SceneModeClickListener implements View.OnClickListener
{
  final CameraActivity activity;


  // Constructor
  SceneModeClickListener(CameraActivity activity)
  {
    this.activity = activity;
  }


  // Displays the options dialog if the camera supports scene modes
  @Override public void onClick(View v)
  {
    try
    {
      // A null scene mode list shows a toast; any exception, such as having no open camera, is
      // ignored.
      if (activity.camera.getParameters().getSupportedSceneModes() == null)
        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
      else
        activity.showSceneModeDialog(activity);
    }
    catch (Throwable t)
    { }
  }
}
