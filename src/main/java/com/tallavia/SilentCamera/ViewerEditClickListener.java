/*
 * Opens the editor for the photo on the current viewer page, passing it as a MediaStore external
 * image content URI built from the adapter's photo id. With no adapter nothing happens, and an
 * empty adapter shows a long toast.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

class ViewerEditClickListener
				implements View.OnClickListener
  {
	ViewerActivity activity;



  ViewerEditClickListener(ViewerActivity activityArg)
    {
  	activity = activityArg;

  	return;
    }



  public void onClick(View view)
    {
  	PhotoPagerAdapter pagerAdapter;
  	
  	pagerAdapter = (PhotoPagerAdapter) activity.viewPager.getAdapter();
  	if (pagerAdapter == null)
  		{
  		return;
  		}
  	if (pagerAdapter.getCount() > 0)
  		{
  		int currentPosition = activity.viewPager.getCurrentItem();
  		// photoIds is indexed by pager position, so the current item selects the matching id; for
  		// example, id 42 becomes the external images URI with "/42" appended.
  		Long id = pagerAdapter.photoIds.get(currentPosition);
  		Uri dataUri = Uri.withAppendedPath(
  		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString());
      Intent editIntent = new Intent(activity, EditorActivity.class);
      editIntent.setData(dataUri);
    	activity.startActivity(editIntent);
    	// After the editor is opened, the stored editorVersion is raised to the current
    	// versionCode only when it is older.
    	if (activity.editorVersion < activity.versionCode)
    		{
  	  	activity.app.settingsStore.putInt("editorVersion", activity.versionCode);
    		}
  		}
  	else
  		{
			Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, Toast.LENGTH_LONG).show();
  		}

    return;
    }
  }
