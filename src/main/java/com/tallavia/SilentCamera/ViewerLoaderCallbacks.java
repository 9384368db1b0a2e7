package com.tallavia.SilentCamera;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.facebook.common.R;

/**
 * Loads images from external MediaStore storage and fills ViewerActivity's pager with their ids.
 * onCreateLoader queries the images. onLoadFinished builds a PhotoPagerAdapter, sets it on the
 * pager, then jumps to the position saved on App.
 */
class ViewerLoaderCallbacks implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {
	final ViewerActivity activity;

	ViewerLoaderCallbacks(ViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The null projection, selection and sort arguments ask for all columns of all rows, in
		// the provider's default order.
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		return new androidx.loader.content.CursorLoader(
				this.activity.getApplicationContext(),
				uri,
				null,
				null,
				null,
				null);
	}

	@Override
	public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
		try {
			// A new adapter is built on each load, replacing any earlier one.
			PhotoPagerAdapter adapter = new PhotoPagerAdapter(this.activity);
			if (cursor.getCount() > 0) {
				// The cursor is walked from last row to first, so the adapter holds ids in reverse
				// cursor order. Rows with ids 5, 7, 9 are added as 9, 7, 5.
				cursor.moveToLast();
				do {
					adapter.addPhoto(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)));
				} while (cursor.moveToPrevious());
			} else
				Toast.makeText(this.activity, R.string.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, Toast.LENGTH_LONG).show();
			// The adapter is set even when empty, after the toast has shown.
			this.activity.viewPager.setAdapter(adapter);
			// A negative selectedPosition means no saved position, so the pager stays at its first
			// item.
			if (this.activity.app.selectedPosition >= 0)
				this.activity.viewPager.setCurrentItem(this.activity.app.selectedPosition);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
	}
}
