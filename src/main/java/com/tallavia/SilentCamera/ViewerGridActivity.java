/*
 * Grid of image thumbnails. onCreate checks camera and storage permissions, then reads every image
 * id from MediaStore in reverse cursor order. A ThumbnailAdapter loads each id with Picasso as a
 * square a quarter of the display width across. An intent carrying an action sets app.fromCamera.
 * Without a purchase, a NativeAdLoader fills the scroll view slot, and onDestroy releases it.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.common.R;

import java.util.ArrayList;

/**
 * ViewerGridActivity inflates a custom GridView layout and creates a custom ThumbnailAdapter to manage
 * the grid contents.
 */
public class ViewerGridActivity extends Activity {
	
	App app;
	
	NativeAdLoader adHelper;
	
	/**
	 * Default of 270 px, which computeThumbnailSize replaces with a quarter of the display width,
	 * for example 270 for a 1080-pixel-wide screen.
	 */
	int thumbnailSize = 270;
	
	/**
	 * Both start true, so setup proceeds on versions below M, where no check runs.
	 */
	boolean cameraGranted = true;
	boolean storageGranted = true;
	
	/**
	 * Adapter over MediaStore image ids. Each position's id is its item, its item id, and the last
	 * path segment of the image Uri.
	 */
	private class ThumbnailAdapter extends BaseAdapter {
		int layoutResId;
		ArrayList<Long> ids;
		Context context;
		LayoutInflater inflater;
		
		ThumbnailAdapter(Context context, int layoutResourceId, ArrayList<Long> ids) {
			layoutResId = layoutResourceId;
			this.ids = ids;
			this.context = context;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return ids.size();
		}

		@Override
		public Object getItem(int position) {
			return ids.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the MediaStore _ID itself, so the id passed to item-click handling is the
			// image id.
			return ids.get(position);
		}
		
		class ViewHolder {
			ImageView thumbnail;
		}

		/**
		 * Only newly inflated views are sized and given a holder. A recycled view keeps the size
		 * it was given when it was first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Long id = ids.get(position);
			View view;
			ViewHolder viewHolder;
	
			if (convertView == null) {
				view = inflater.inflate(layoutResId, parent, false);

				// well set up the ViewHolder
				viewHolder = new ViewHolder();
				viewHolder.thumbnail = (ImageView)view.findViewById(com.georgehawkins.StudioCamera.R.id.imageView);
				ViewGroup.LayoutParams layout = viewHolder.thumbnail.getLayoutParams();
				layout.height = thumbnailSize;
				layout.width = thumbnailSize;
				viewHolder.thumbnail.setLayoutParams(layout);

				// store the holder with the view.
				view.setTag(viewHolder);

			} else {
				// we've just avoided calling findViewById() on resource every time
				// just use the viewHolder
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// Every call issues a new Picasso request. Picasso cancels any earlier pending request
			// for the same recycled ImageView.
			Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString());
			com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(uri);
			// With resize and then centerCrop, the image fills the square and the longer side is
			// trimmed.
			request.resize(thumbnailSize, thumbnailSize);
			request.centerCrop();
			request.into(viewHolder.thumbnail);
			
			return view;
		}
	}
	
	/**
	 * Walks the cursor from its last row back to its first, so the list holds ids in reverse query
	 * order. A null cursor yields an empty list.
	 */
	private ArrayList<Long> queryImageIds() {
		ArrayList<Long> thumbnailIds = new ArrayList<Long>();
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = getContentResolver().query(queryUri, null, null, null, null);
		
		if (cursor != null) {
			// For an empty cursor moveToLast returns false and the loop body runs zero times.
			cursor.moveToLast();
			
			for (int i=0;i < cursor.getCount();i++) {
				// getColumnIndexOrThrow throws if the _ID column is absent, and that exception is
				// not caught here.
				long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
				thumbnailIds.add(imageId);
				cursor.moveToPrevious();
			}
			
			cursor.close();
		}
		
		return thumbnailIds;
	}
	
	void checkPermissions() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
				storageGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			
				// The intent is tagged with this activity's name before this activity finishes.
				// onCreate then sees the false flag and returns before any setup.
				if (!cameraGranted || !storageGranted) {
					Intent intent = new Intent(this, PermissionActivity.class);
					intent.putExtra("intentFrom", "ViewerGridActivity");
					startActivity(intent);
					finish();
				}
			}
		} catch (Throwable e) {}
	}
	
	//Initial inflate and adapter creation
	void setupViews() {
		setContentView(R.layout.notification_template_big_media_custom);
		
		ArrayList<Long> ids = queryImageIds();
		GridView gridview = (GridView)findViewById(R.id.search_edit_frame);
		// The id list is read once, here, when the views are set up.
		gridview.setAdapter(new ThumbnailAdapter(getApplicationContext(), R.layout.select_dialog_item_material, ids));
		gridview.setOnItemClickListener(new ViewerGridItemClickListener(this));
		
		ImageButton returnButton = (ImageButton)findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonReturn);
		returnButton.setOnClickListener(new ViewerGridBackListener(this));
		
		// Runs after the adapter is attached. getView reads thumbnailSize when the grid lays out
		// its cells, after onCreate returns, so the computed size applies.
		computeThumbnailSize();
		
		// With a purchase the ad slot is hidden and adHelper stays null.
		if (app.hasPurchase()) {
			findViewById(R.id.scrollView).setVisibility(View.GONE);
		} else {
			adHelper = new NativeAdLoader(this, R.id.scrollView);
			adHelper.loadAd();
		}
	}
	
	void computeThumbnailSize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point viewportSize = new Point();
		display.getSize(viewportSize);
		// Integer division: a 1080-pixel-wide display gives 270, and a 1081-pixel one also gives
		// 270.
		thumbnailSize = (viewportSize.x / 4);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		checkPermissions();
		// Stops here once checkPermissions has handed off, so app stays unset and no views are
		// built.
		if (!cameraGranted || !storageGranted) {
			return;
		}
		
		app = (App)getApplication();
		
		// Any non-null intent action sets app.fromCamera to true.
		if (getIntent().getAction() != null) {
			app.fromCamera = true;
		}
		
		setupViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adHelper is null when a purchase hid the ad or when setup never ran.
		if (adHelper != null) {
			adHelper.destroyAd();
		}
	}
}
