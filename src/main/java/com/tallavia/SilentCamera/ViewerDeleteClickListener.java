/*
 * Asks for confirmation before deleting the photo shown in the viewer. With no adapter it does
 * nothing, and with an empty adapter it shows a long toast. Otherwise it builds a dialog whose
 * confirm and cancel buttons are handled by ViewerDeleteConfirmListener and
 * ViewerDeleteCancelListener.
 */
package com.tallavia.SilentCamera;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.R;

class ViewerDeleteClickListener
				implements View.OnClickListener
  {
	ViewerActivity activity;
  ViewerDeleteClickListener(ViewerActivity activityArg)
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
    	AlertDialog.Builder builder;
    	builder = new AlertDialog.Builder(activity);
    	android.content.DialogInterface.OnClickListener positiveListener;
    	// Both button listeners get this listener so they can reach the activity. The confirm
    	// listener reads the current page when the user confirms, not when the dialog opens.
    	positiveListener = new ViewerDeleteConfirmListener(ViewerDeleteClickListener.this);
    	android.content.DialogInterface.OnClickListener negativeListener;
    	negativeListener = new ViewerDeleteCancelListener(ViewerDeleteClickListener.this);
    	// The title and button texts come from the string resources referenced here.
    	builder.setTitle(R.string.Base_V7_Widget_AppCompat_Toolbar);
  		builder.setPositiveButton(R.string.Theme_AppCompat_Light_DarkActionBar, positiveListener);
  		builder.setNegativeButton(R.string.Base_ThemeOverlay_AppCompat, negativeListener);
  		builder.show();
  		}
  	else
  		{
			Toast.makeText(activity, R.string.RtlOverlay_Widget_AppCompat_DialogTitle_Icon, Toast.LENGTH_LONG).show();
  		}

  	return;
    }
  }
