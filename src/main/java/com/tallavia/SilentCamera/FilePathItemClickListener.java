/*
 * Handles taps on the folder list: ".." climbs one level, and any other name descends into that
 * folder. Both update pathView and call refreshList.
 */
package com.tallavia.SilentCamera;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FilePathItemClickListener implements AdapterView.OnItemClickListener {
    final FilePathActivity activity;

    FilePathItemClickListener(FilePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        String item = (String) parent.getItemAtPosition(position);

        if (item.equals("..")) {
            // Going up stops at the primary storage root and at sdCardPath, so neither can be left
            // through "..". A parent of "/" also stops it.
            if (activity.currentPath.equals(Environment.getExternalStorageDirectory().getPath())) {
                return;
            }
            if (activity.currentPath.equals(activity.sdCardPath)) {
                return;
            }
            File file=new File(activity.currentPath);
            String path=file.getParentFile().getAbsolutePath();
            if(path.equals("/")){

                return;
            }
            activity.currentPath=path;
            activity.pathView.setText(activity.currentPath);

        } else {
            // For example, currentPath /storage/emulated/0 and item DCIM give
            // /storage/emulated/0/DCIM.
            activity.currentPath = activity.currentPath + "/" + item;
            activity.pathView.setText(activity.currentPath);
        }
        activity.refreshList();
    }
}
