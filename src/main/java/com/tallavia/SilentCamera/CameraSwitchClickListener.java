package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

// The button click listener associated with the camera switch button
class CameraSwitchClickListener implements View.OnClickListener
{
  final CameraActivity activity;


  // Constructor
  CameraSwitchClickListener(CameraActivity activity)
  {
    this.activity = activity;
  }


  // Switch cameras when the button is pressed
  @Override public void onClick(View v)
  {
    // Switching is blocked while a shot is in states 1 to 3.
    if (activity.preview.shutterState != 1 &&
        activity.preview.shutterState != 2 &&
        activity.preview.shutterState != 3)
    {
      // Any failure ends the switch; a failure after release leaves camera null, and the error
      // dialog shows as when the camera can't be opened at start.
      try
      {
        // With a single camera there is nothing to switch to.
        if (activity.cameraCount < 2)
        {
          Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text, Toast.LENGTH_SHORT).show();
          return;
        }

        // Reset timer
        activity.resetTimer();

        // Shut down the current camera
        if (activity.camera != null)
        {
          // Frames stop and the preview detaches before release, so no frame reaches a released
          // camera.
          activity.camera.setPreviewCallback(null);
          activity.camera.stopPreview();
          activity.preview.setCamera(null);
          activity.camera.release();
          activity.camera = null;
        }
        // Scene mode resets for the new camera; the index then wraps, so with two cameras 1
        // returns to 0.
        activity.app.sceneMode = 0;

        // Get the next camera ID
        activity.app.cameraId = (activity.app.cameraId + 1) % activity.cameraCount;

        // Restart the camera with the correct parameters
        activity.camera = Camera.open(activity.app.cameraId);
        activity.preview.startPreview(activity.camera);

        // Restart flash if necessary and permitted by camera features
        if (activity.app.flashMode == 1)
        {
          // For state 1, a torch keeps the flash; without one, the back camera turns it off and
          // the front sets screenFlash.
          if (activity.isTorchAvailable())
            activity.screenFlash = false;
          else if (CameraPreview.cameraInfo.facing ==
                       Camera.CameraInfo.CAMERA_FACING_BACK)
          {
            activity.app.flashMode = 0;
            activity.flashButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.flash_off);
            activity.screenFlash = false;
          }
          else
            activity.screenFlash = true;
        }
        else if (activity.app.flashMode == 2 || activity.app.flashMode == 3)
        {
          // States 2 and 3 always revert to 0 with the off icon.
          activity.app.flashMode = 0;
          activity.flashButton.setImageResource(com.georgehawkins.StudioCamera.R.drawable.flash_off);
          activity.screenFlash = false;
        }
        activity.refreshPreviewUi();

        // Reset seek bar progress
        activity.resetSeekBars();
      }
      catch (Throwable t)
      {
        if (activity.camera == null)
          activity.showErrorDialog(activity);
        return;
      }
    }
  }
}
