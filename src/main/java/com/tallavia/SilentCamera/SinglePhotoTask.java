package com.tallavia.SilentCamera;

import android.app.Activity;
import android.os.Handler;

// The photo processing routine to be executed asynchronously
class SinglePhotoTask implements Runnable
{
  final Handler handler;
  final CameraPreview processor;


  // Constructor
  SinglePhotoTask(CameraPreview processor, Handler handler)
  {
    this.processor = processor;
    this.handler = handler;
  }


  // Run method
  @Override public void run()
  {
    // Low level image processing
    processor.previewBitmap = processor.decodePreviewFrame(processor.frameBuffers[0], processor.previewSize);
    // A single shot uses only buffer slot 0 and path 0.
    processor.previewBitmap = processor.rotateBitmap(processor.previewBitmap);
    processor.previewBitmap = processor.cropToAspectRatio(processor.previewBitmap);

    // Save the bitmap
    processor.saveBitmap(processor.previewBitmap, processor.recentPaths[0]);

    // Refresh the gallery icon
    handler.post(new SingleRefreshRunnable(this));

    // Release resources
    processor.frameBuffers[0] = null;
    // The buffer and bitmap are released before the shutter reopens for the next shot.
    if (processor.previewBitmap != null)
    {
      processor.previewBitmap.recycle();
      processor.previewBitmap = null;
    }
    System.gc();

    // Update photo count
    processor.cameraActivity.incrementShutterCount();

    // Allow future photo requests
    processor.shutterState = 0;
    // Capture reopens only after the file is saved and counted.
    processor.autoFocusBusy = false;

    // If a result is pending, finish the activity and return the result
    if (processor.cameraActivity.resultPending)
    {
      // Cleared first so the result is returned only once; setResult precedes finish so the caller
      // receives RESULT_OK.
      processor.cameraActivity.resultPending = false;
      processor.cameraActivity.setResult(Activity.RESULT_OK);
      processor.cameraActivity.finish();
    }
  }  // End of run()
}
