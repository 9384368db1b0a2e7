/*
 * Opens the photo viewer from the camera screen. It disables the viewer button before starting the
 * viewer activity, so the button takes no further taps.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class CameraViewerClickListener
        implements View.OnClickListener
{
  final CameraActivity activity;



  CameraViewerClickListener(CameraActivity activityArg)
   {
    activity = activityArg;

    return;
    }



  public void onClick(
      View view)
    {
    activity.viewerButton.setEnabled(false);
    Intent intent = new Intent(activity, ViewerActivity.class);
    activity.startActivity(intent);

    return;
    }
  }
