/*
 * Puts the editor's reset behind a confirmation. isUnadjusted() decides whether a tap does
 * anything, and otherwise an AlertDialog with a title, a message and two buttons is built and
 * shown.
 */
package com.tallavia.SilentCamera;

import android.app.AlertDialog;
import android.view.View;

import com.facebook.common.R;

/**
 * Asks for confirmation before resetting the editor.
 */
class EditorResetClickListener implements View.OnClickListener {
    /**
     * Serves as the dialog's context and its string source; the button listeners receive this
     * listener rather than the activity.
     */
    final EditorActivity activity;

    EditorResetClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When isUnadjusted() is true the tap does nothing. Otherwise the positive button goes to
        // EditorResetDialogListener and the negative one to AlertNoOpClickListener.
        if (!activity.isUnadjusted()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.TextAppearance_AppCompat_SearchResult_Title)
                    .setMessage(R.string.TextAppearance_AppCompat_Small)
                    .setPositiveButton(activity.getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2), new EditorResetDialogListener(this))
                    .setNegativeButton(activity.getString(R.string.Base_ThemeOverlay_AppCompat), new AlertNoOpClickListener(this))
                    .create()
                    .show();
        }
    }
}
