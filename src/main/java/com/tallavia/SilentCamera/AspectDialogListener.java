/*
 * Handles a pick in the aspect ratio dialog. It finds the aspect label on the settings activity
 * and shows the string for the chosen index, 0 to 3. It then saves that index under "aspect" in
 * the activity's preferences and closes the dialog.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;

// The AlertDialog listener associated with the aspect ratio option
class AspectDialogListener implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;


  // Constructor
  AspectDialogListener(SettingsActivity activity)
  {
    this.activity = activity;
  }


  // Store the new setting and dismiss dialog
  @Override public void onClick(DialogInterface dialog, int index)
  {
    // The view is looked up again on each click and stored in the activity's aspectText field, so
    // that field is set as a side effect.
    activity.aspectText = (TextView)activity.findViewById(R.id.textViewAspect);
    // An index outside 0 to 3 leaves the label unchanged but is still saved below.
    if (index == 0)
      activity.aspectText.setText(activity.getString(com.facebook.common.R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small));
    else if (index == 1)
      activity.aspectText.setText(activity.getString(com.facebook.common.R.string.Base_TextAppearance_AppCompat_Widget_Switch));
    else if (index == 2)
      activity.aspectText.setText(activity.getString(com.facebook.common.R.string.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem));
    else if (index == 3)
      activity.aspectText.setText(activity.getString(com.facebook.common.R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large));

    // The raw dialog index is stored as the setting, with no remapping.
    activity.preferences.putInt("aspect", index);
    dialog.dismiss();
  }
}
