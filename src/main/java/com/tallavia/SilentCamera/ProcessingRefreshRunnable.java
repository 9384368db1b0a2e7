package com.tallavia.SilentCamera;

// Refreshes the gallery button icon
class ProcessingRefreshRunnable implements Runnable
{
  final PhotoProcessingTask task;


  // Constructor
  ProcessingRefreshRunnable(PhotoProcessingTask task)
  {
    this.task = task;
  }


  // Run method
  @Override public void run()
  {
    // Posted through the task's Handler after each saved frame.
    task.processor.cameraActivity.loadLastThumbnail();
  }
}
