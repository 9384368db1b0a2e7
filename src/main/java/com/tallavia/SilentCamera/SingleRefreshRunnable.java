package com.tallavia.SilentCamera;

// Refreshes the gallery button icon
class SingleRefreshRunnable implements Runnable
{
  final SinglePhotoTask task;


  // Constructor
  SingleRefreshRunnable(SinglePhotoTask task)
  {
    this.task = task;
  }


  // Run method
  @Override public void run()
  {
    // Posted after the single frame is saved.
    task.processor.cameraActivity.loadLastThumbnail();
  }
}
