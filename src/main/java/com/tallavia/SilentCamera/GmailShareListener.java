package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

import com.facebook.common.R;

// The button click listener to share to Gmail
class GmailShareListener implements View.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  GmailShareListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Package the text and pass intent to the Gmail app
  @Override public void onClick(View v)
  {
    // Any failure, such as Gmail not being installed, is ignored and nothing opens.
    try
    {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large));
      intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.TextAppearance_AppCompat_Medium));
      intent.setType("text/Gmail");
      // Restricts the send intent to the Gmail package.
      intent.setPackage("com.google.android.gm");
      activity.startActivity(intent);
    }
    catch (Throwable t)
    { }
  }  // End of onClick()
}
