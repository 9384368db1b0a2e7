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



  /**
   * Shares the current photo as a JPEG. An empty pager shows a toast, and a missing adapter does
   * nothing.
   */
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
  		Long id = pagerAdapter.photoIds.get(currentPosition);
  		Uri dataUri = Uri.withAppendedPath(
  		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString());
      androidx.core.app.l builder = androidx.core.app.l.a(activity);
      builder.a(R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small);
      builder.a(dataUri);
      builder.a("image/jpeg");
      builder.c();
  		}
  	else
  		{
			Toast.makeText(activity, R.style.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, Toast.LENGTH_LONG).show();
  		}

    return;
    }
  }
