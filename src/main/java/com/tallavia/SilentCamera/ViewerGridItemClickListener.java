package com.tallavia.SilentCamera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap on a photo in the grid. It records the tapped position on the App. When the grid
 * was reached from the camera, it opens that image in the editor, and it then closes the grid.
 */
class ViewerGridItemClickListener implements AdapterView.OnItemClickListener {
	final ViewerGridActivity gridActivity;

	ViewerGridItemClickListener(ViewerGridActivity gridActivity) {
		this.gridActivity = gridActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The index is stored before finishing, so the next screen can restore the same photo.
		this.gridActivity.app.selectedPosition = index;

		if (this.gridActivity.app.fromCamera) {
			// Builds the image's MediaStore URI from the row id. For example, id 42 becomes
			// EXTERNAL_CONTENT_URI followed by "/42".
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			Intent intent = new Intent(this.gridActivity, EditorActivity.class);
			intent.setData(uri);
			this.gridActivity.startActivity(intent);
		}

		// Runs on both paths, so the grid closes whether or not the editor was started.
		this.gridActivity.finish();
	}
}
