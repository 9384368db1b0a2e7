package com.tallavia.SilentCamera;

import android.hardware.Camera;
import android.util.Log;

// The focus callback handler for the shutter button
class ShutterFocusCallback implements Camera.AutoFocusCallback
{
  final CameraPreview processor;


  // Constructor
  ShutterFocusCallback(CameraPreview processor)
  {
    this.processor = processor;
  }


  // Advances the shutter state once auto focus has finished
  @Override public void onAutoFocus(boolean success, Camera camera)
  {
    // Cleared whether or not focus succeeded; only state 1 advances to 2, other states stay.
    processor.isBusy = false;
    if (processor.shutterState == 1)
    {
      processor.shutterState = 2;
      Log.d("DEBUG", "mShutterState = 2");
    }
  }
}
