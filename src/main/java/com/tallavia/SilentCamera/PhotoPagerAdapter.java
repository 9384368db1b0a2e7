/*
 * Backs the viewer's pager with images addressed by MediaStore row id. addPhoto fills photoIds,
 * each page builds its content URI from the id, and Picasso loads that URI into a fresh ImageView.
 * Each page's object is the ImageView itself, which is why isViewFromObject compares by identity.
 * The adapter also listens for clicks on every page.
 */
package com.tallavia.SilentCamera;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One viewer page per MediaStore image id, in the order the ids were added. A tap on a page shows or
 * hides the viewer's controls.
 */
class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {
	final ViewerActivity activity;
	/**
	 * A list index is the pager position; a duplicate id would give two pages showing one image.
	 */
	ArrayList<Long> photoIds = new ArrayList<Long>();

	PhotoPagerAdapter(ViewerActivity activity) {
		this.activity = activity;
	}

	void addPhoto(long mediaStoreId) {
		photoIds.add(mediaStoreId);
	}

	Uri photoUri(int position) {
		// For example, id 42 gives the external images URI with "/42" appended.
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoIds.get(position).toString());
	}

	/**
	 * Deletes the image row, and with it the file. The loader's cursor sees the change and rebuilds the
	 * pager, which then opens at app.selectedPosition.
	 */
	void deletePhoto(int position) {
		activity.getContentResolver().delete(photoUri(position), null, null);
	}

	@Override
	public int getCount() {
		return photoIds.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setOnClickListener(this);
		// fit() waits until the new view has been measured, then centerInside scales the image to
		// fit within it without cropping.
		Picasso.with(activity).load(photoUri(position)).fit().centerInside().into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, which the pager passes back as object.
		container.removeView((View) object);
	}

	@Override
	public void onClick(View view) {
		activity.toggleControls();
	}
}
