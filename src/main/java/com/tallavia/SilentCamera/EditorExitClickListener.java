package com.tallavia.SilentCamera;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.facebook.common.R;

// The button click listener associated with exiting the editor
class EditorExitClickListener implements View.OnClickListener
{
  final EditorActivity activity;


  // Constructor
  EditorExitClickListener(EditorActivity activity)
  {
    this.activity = activity;
  }


  // Brings up a dialog asking for confirmation before leaving the editor
  @Override public void onClick(View v)
  {
    // Confirmation is asked only when isUnadjusted() is false; the null negative listener just
    // closes the dialog.
    if (!activity.isUnadjusted())
      // Since there were modifications, bring up a dialog
      new AlertDialog.Builder(activity)
          .setTitle(R.string.TextAppearance_AppCompat_SearchResult_Title)
          .setMessage(R.string.TextAppearance_AppCompat_Small)
          .setPositiveButton(activity.getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2),
                             new EditorExitListener(this))
          .setNegativeButton(activity.getString(R.string.Base_ThemeOverlay_AppCompat),
                             null)
          .create().show();
    else
    {
      // Since there have been no modifications, just go back
      // to the previous activity
      if (activity.mApp.fromCamera)
        activity.startActivity(new Intent(activity, ViewerActivity.class));
      // Finish runs in both cases, so the viewer replaces the editor instead of stacking on top of
      // it.
      activity.finish();
    }
  }
}
