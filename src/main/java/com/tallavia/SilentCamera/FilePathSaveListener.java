/*
 * Saves the browsed folder as the picture location after checking that it can be written. On
 * KitKat and later, the SD card path opens the confirmation dialog instead, and the dialog does
 * the save. Otherwise the path goes to app.savePath and the "path" setting, a toast is shown and
 * the picker closes.
 */
package com.tallavia.SilentCamera;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

class FilePathSaveListener implements android.view.View.OnClickListener {
	final FilePathActivity activity;

	FilePathSaveListener(FilePathActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		// write and delete a temporary file to check that the folder is writable
		try {
		String path=activity.currentPath+"/tmp.txt";
		FileOutputStream out=new FileOutputStream(new File(path));
		out.close();
		new File(path).delete();
	    }catch(Throwable e){
		// On failure the picker stays open and nothing is saved.
		Toast toast = Toast.makeText(activity, com.facebook.common.R.string.RtlUnderlay_Widget_AppCompat_ActionButton_Overflow, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 350);
        toast.show();
		return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(activity.currentPath.equals(activity.sdCardPath)){
				activity.showSaveDialog();
				return;
			}
		}
		activity.app.savePath=activity.currentPath;
		activity.app.settingsStore.putString("path", activity.app.savePath);
			Toast toast = Toast.makeText(activity,com.facebook.common.R.string.RtlUnderlay_Widget_AppCompat_ActionButton , Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 350);
            toast.show();
		
		
		activity.finish();
	}

}
