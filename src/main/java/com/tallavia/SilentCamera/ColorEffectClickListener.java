package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

// The button click listener associated with the Color Effects button
class ColorEffectClickListener implements View.OnClickListener
{
  final CameraActivity activity;


  // Constructor
  ColorEffectClickListener(CameraActivity activity)
  {
    this.activity = activity;
  }


  // Displays the options dialog if the camera supports color effects
  @Override public void onClick(View v)
  {
    try
    {
      // A null effect list shows a toast; any exception, such as having no open camera, is
      // ignored.
      if (activity.camera.getParameters().getSupportedColorEffects() == null)
        Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
      else
        activity.showColorEffectDialog(activity);
    }
    catch (Throwable t)
    { }
  }
}
