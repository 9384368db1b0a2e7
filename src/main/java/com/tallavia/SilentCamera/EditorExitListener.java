package com.tallavia.SilentCamera;

import android.content.DialogInterface;
import android.content.Intent;

class EditorExitListener implements android.content.DialogInterface.OnClickListener {
	final EditorExitClickListener editor;
	
	EditorExitListener(EditorExitClickListener editor){
		this.editor=editor;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When App.fromCamera is set, the viewer is started before the editor finishes.
		if(editor.activity.mApp.fromCamera){
		editor.activity.startActivity(new Intent(editor.activity,ViewerActivity.class));
		}
		editor.activity.finish();
	}}
