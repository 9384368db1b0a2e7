/*
 * Shares the photo on the current viewer page through the system chooser, as a JPEG stream
 * addressed by its MediaStore external image URI. With no adapter nothing happens, and an empty
 * adapter shows a long toast.
 */
package com.tallavia.SilentCamera;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

class ViewerShareClickListener
				implements View.OnClickListener
  {
	ViewerActivity activity;



  ViewerShareClickListener(ViewerActivity activityArg)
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
  		// photoIds is indexed by pager position, so the current item picks the id of the photo
  		// being shown.
  		Long id = pagerAdapter.photoIds.get(currentPosition);
  		Uri dataUri = Uri.withAppendedPath(
  		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString());
      // ShareCompat builds a send intent carrying the stream and the MIME type, then wraps it in a
      // chooser that uses the title resource.
      androidx.core.app.ShareCompat.IntentBuilder builder = androidx.core.app.ShareCompat.IntentBuilder.from(activity);
      builder.setChooserTitle(R.string.TextAppearance_AppCompat_Widget_PopupMenu_Small);
      builder.setStream(dataUri);
      builder.setType("image/jpeg");
      builder.startChooser();
  		}
  	else
  		{
			Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, Toast.LENGTH_LONG).show();
  		}

    return;
    }
  }
