package com.tallavia.SilentCamera;

import android.os.Handler;

// The photo processing routine to be executed asynchronously
class PhotoProcessingTask implements Runnable
{
  final Handler handler;
  final CameraPreview processor;


  // Constructor
  PhotoProcessingTask(CameraPreview processor, Handler h)
  {
    this.processor = processor;
    this.handler = h;
  }


  // Run method
  @Override public void run()
  {
    // Stops at burstCount or at the first empty buffer, whichever comes first.
    try
    {
      // Process images from the frame buffers until the first empty one
      for (int i = 0; i < processor.cameraActivity.app.burstCount &&
                      processor.frameBuffers[i] != null; i++)
      {
        // Low level image processing
        processor.previewBitmap = processor.decodePreviewFrame(processor.frameBuffers[i], processor.previewSize);
        processor.previewBitmap = processor.rotateBitmap(processor.previewBitmap);
        processor.previewBitmap = processor.cropToAspectRatio(processor.previewBitmap);

        // Save image to file
        processor.saveBitmap(processor.previewBitmap, processor.recentPaths[i]);

        // Refresh icon
        handler.post(new ProcessingRefreshRunnable(this));

        // Release image resources
        processor.frameBuffers[i] = null;
        // Each buffer and bitmap is released before the next frame to bound memory use.
        if (processor.previewBitmap != null)
        {
          processor.previewBitmap.recycle();
          processor.previewBitmap = null;
        }
        // Progress then reads i + 1, so it shows 3 after the third frame.
        System.gc();

        // Update progress dialog
        processor.progressDialog.setProgress(i + 1);
      }   // End of for-loop
    }     // End of try-block
    catch (Throwable t)
    {
      // Release image resources to reduce memory
      int off = 0;
      // Clears the first ten slots, so frameBuffers needs at least ten entries here.
      while (off < 10)
      {
        processor.frameBuffers[off] = null;
        off++;
      }
      System.gc();
    }     // End of catch-block

    finally
    {
      // Set flag of inactive photo processing
      processor.shutterState = 0;
      // Runs on success or failure, so the shutter reopens and the shot is counted either way.
      processor.autoFocusBusy = false;
      processor.cameraActivity.incrementShutterCount();

      // Show final message
      handler.post(new ShowMessageRunnable(this));

      // Dismiss progress circle
      try
      {
        // Dismiss errors are ignored so nothing escapes the finally block.
        if (processor.progressDialog != null &&
            processor.progressDialog.isShowing())
          processor.progressDialog.dismiss();
      }
      catch (Throwable t)
      { }
    }     // End of finally-block
  }       // End of run()
}
