package com.tallavia.SilentCamera;

import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

// Shows the final message to the user as the operation is completed
class ShowMessageRunnable implements Runnable
{
  final PhotoProcessingTask task;


  // Constructor
  ShowMessageRunnable(PhotoProcessingTask task)
  {
    this.task = task;
  }


  // Run method
  @Override public void run()
  {
    // Posted once burst processing ends, whether it succeeded or failed.
    task.processor.cameraActivity.timerText.setVisibility(View.INVISIBLE);
    task.processor.cameraActivity.showToast(task.processor.cameraActivity.getString(R.string.Base_Theme_AppCompat_Dialog_FixedSize), Toast.LENGTH_SHORT);
    // Redraws the preview after the shot has finished.
    task.processor.invalidate();
  }
}
