/*
 * Keeps only the dialog; the activity argument is not stored, so a click does nothing but dismiss
 * the dialog.
 */
package com.tallavia.SilentCamera;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the save folder picker's SD card dialog: closes the dialog and stays in the picker.
 */
class DismissDialogListener implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListener(FilePathActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
