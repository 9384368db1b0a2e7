/*
 * Receives the camera's auto focus result for the preview. It always clears isBusy, and only when
 * the app's captureOnFocus setting is on does it mark autoFocusBusy and start the capture. The
 * success argument is never read.
 */
package com.tallavia.SilentCamera;

import android.hardware.Camera;

// The focus callback that takes a picture once focusing has finished
class TouchFocusCallback implements Camera.AutoFocusCallback
{
  final CameraPreview processor;


  // Constructor
  TouchFocusCallback(CameraPreview processor)
  {
    this.processor = processor;
  }


  // Takes the picture after auto focus if capture on focus is enabled
  @Override public void onAutoFocus(boolean success, Camera camera)
  {
    // Runs even if focus failed; autoFocusBusy is set before the capture starts.
    processor.isBusy = false;
    // With captureOnFocus off, focusing only clears isBusy.
    if (processor.cameraActivity.app.captureOnFocus)
    {
      processor.autoFocusBusy = true;
      // The capture starts inside the focus callback, right after autoFocusBusy is set.
      processor.takePicture();
    }
  }
}
