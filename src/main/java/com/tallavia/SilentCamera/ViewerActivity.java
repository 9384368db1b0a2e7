/*
 * Image viewer. onCreate checks permissions and then, only if camera and storage are both granted,
 * inflates the layout and wires the return, grid, delete, share and edit buttons. It may then show
 * a rate dialog, sizes the pager, and loads a banner ad unless a purchase exists. Pager contents
 * come from a cursor loader started in each onResume through ViewerLoaderCallbacks. onPause saves
 * the current page to app.selectedPosition and detaches the adapter. Missing either permission
 * hands off to PermissionActivity and finishes this activity.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;

/**
 * ViewerActivity shows the device images in a ViewPagerFixed loaded through a cursor loader,
 * with a footer of controls that can be toggled.
 */
public class ViewerActivity extends FragmentActivity
{
    App app;
    AlertDialog dialog;
    AdView adView;

    ImageButton returnButton;
    ImageButton gridButton;

    LinearLayout footer;

    ViewPagerFixed viewPager;
    
	/**
	 * Read from settingsStore in onCreate. A value of 0 gives the edit button a different icon
	 * from any other value.
	 */
	int editorVersion = 0;
	
	/**
	 * Set from PackageManager in onCreate, falling back to 0 when the lookup throws.
	 */
	int versionCode = 0;
	
	boolean returnToCamera = false;
	
	/**
	 * Both start true, so on SDK versions below M, where checkPermissions runs no check, onCreate
	 * carries on with setup.
	 */
	boolean cameraGranted = true;
	boolean storageGranted = true;
	
	/**
	 * True while the footer and the two overlay buttons are visible. toggleControls changes the
	 * views and this flag together.
	 */
	boolean controlsShown = true;
	
	/**
	 * Built with the activity and handed to initLoader on every onResume.
	 */
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ViewerLoaderCallbacks(this);
		
	//Controls the state of footers and buttons on the viewer when viewing media
	void toggleControls() {
		if (controlsShown) {
			footer.setVisibility(View.INVISIBLE);
			returnButton.setVisibility(View.INVISIBLE);
			gridButton.setVisibility(View.INVISIBLE);
		} else {
			footer.setVisibility(View.VISIBLE);
			returnButton.setVisibility(View.VISIBLE);
			gridButton.setVisibility(View.VISIBLE);
		}
		
		// Flipped after the views change, so the flag describes the state just applied.
		controlsShown =! controlsShown;
	}
	
	//On android versions with runtime permissions, we have to check the current set
	void checkPermissions() {
		// Any throwable from the checks is swallowed, leaving a flag not yet assigned at its
		// earlier value.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
				storageGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				
				// The intent is tagged with this activity's name before this activity finishes.
				// onCreate then sees the false flag and returns before touching any view.
				if (!cameraGranted || !storageGranted) {
					Intent intent = new Intent(this, PermissionActivity.class);
					intent.putExtra("intentFrom", "ViewerActivity");
					startActivity(intent);
					finish();
				}
			}
		} catch (Throwable e) {}
	}
	
	//Adjust ViewPager size to make it look like there's a 16:9 viewer on this camera
	void adjustPagerHeight() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		
		int screenWidth = point.x;
		int screenHeight = point.y;
		
		// Height over width. For example, a 1080x1920 screen gives about 1.78, which is above the
		// 1.6 threshold, while screens at or below it keep their layout height.
		float aspectRatio = (((float) screenHeight) / ((float) screenWidth));
		
		if (aspectRatio > 1.6f) {
			// This local shadows the viewPager field, which is assigned only in onResume.
			ViewPagerFixed viewPager = (ViewPagerFixed)findViewById(R.id.view_pager);
			ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
			// Width times 16/9: a 1080-pixel-wide screen gets 1080 * 1.77777 = 1919.99, truncated
			// to 1919 pixels.
			layoutParams.height = (int)(screenWidth * 1.77777f);
			viewPager.setLayoutParams(layoutParams);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		checkPermissions();
		// Stops before any view setup once checkPermissions has handed off, leaving app and every
		// view field unset.
		if (!cameraGranted || !storageGranted) {
			return;
		}
		
		app = (App)getApplication();
		
		setContentView(com.facebook.common.R.layout.notification_template_big_media);

        returnButton = (ImageButton)findViewById(R.id.imageButtonReturn);
        returnButton.setOnClickListener(new ViewerBackListener(this));
        
		gridButton = (ImageButton)findViewById(R.id.imageButtonViewerGrid);
		gridButton.setOnClickListener(new ViewerGridListener(this));
		
		footer = (LinearLayout)findViewById(R.id.linearLayoutFooter);
		
		ImageButton deleteButton = (ImageButton)findViewById(com.facebook.common.R.id.unknown);
		deleteButton.setOnClickListener(new ViewerDeleteClickListener(this));
		
		ImageButton shareButton = (ImageButton)findViewById(R.id.imageButtonShare);
		shareButton.setOnClickListener(new ViewerShareClickListener(this));

		ImageButton editButton = (ImageButton)findViewById(R.id.imageButtonEditor);
		editorVersion = app.settingsStore.getInt("editorVersion", 0);
	
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Throwable e) {
			versionCode = 0;
		}
		
		if (editorVersion == 0) {
			editButton.setImageResource(com.facebook.core.R.drawable.notification_bg_low_normal);
		} else {
			editButton.setImageResource(R.drawable.color_effect);
		}
		
		editButton.setOnClickListener(new ViewerEditClickListener(this));
		
		// Any failure building or showing the rate dialog is ignored, so setup still reaches the
		// pager sizing and the ad.
		try {
			RateDialog rateDialog = new RateDialog(this, dialog);
			
			if (rateDialog.shouldShowRateDialog()) {
				rateDialog.showRateDialog();
			}
		} catch (Throwable e) {}
		
		// Must follow setContentView, because it looks up the pager in the inflated layout.
		adjustPagerHeight();
		
		// With a purchase the ad slot is hidden and adView stays null, which is why onPause,
		// onResume and onDestroy test it before use.
		if (app.hasPurchase()) {
			findViewById(com.facebook.common.R.id.bottom).setVisibility(View.GONE);
		} else {
			adView = (AdView)findViewById(com.facebook.common.R.id.bottom);
			adView.loadAd(app.adsInstance);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (adView != null) {
			adView.destroy();
		}
	}
	
	@Override
    protected void onPause() {
        super.onPause();
		
		if (viewPager != null) {
			// The current page index is saved on the App object before the adapter is set to null.
			app.selectedPosition = viewPager.getCurrentItem();
			viewPager.setAdapter(null);
		}
		
		if (adView != null) {
			adView.pause();
		}
    }
	
	@Override
    protected void onResume() {
        super.onResume();
		
		viewPager = (ViewPagerFixed)findViewById(R.id.view_pager);
		// With loader id 0, initLoader reuses an existing loader if one exists. In that case its
		// callbacks can receive the last cursor again instead of a new query.
		getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
		
		if (adView != null) {
			adView.resume();
		}
	}
}
