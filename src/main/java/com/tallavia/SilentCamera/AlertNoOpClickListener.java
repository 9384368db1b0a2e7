/*
 * Holds an AlertDialog button listener whose click runs no code of its own, keeping a reference to
 * its EditorResetClickListener owner.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class AlertNoOpClickListener implements DialogInterface.OnClickListener {
	final EditorResetClickListener owner;

	AlertNoOpClickListener(EditorResetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
