package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class ViewerDeleteConfirmListener
				implements android.content.DialogInterface.OnClickListener
	{
    
	
	final ViewerDeleteClickListener deleteListener;



  ViewerDeleteConfirmListener(
  		ViewerDeleteClickListener deleteListenerArg)
    {
  	deleteListener = deleteListenerArg;

  	return;
    }
  
  
  
  /**
   * Deletes the photo on the current page and stores that index in app.selectedPosition. Any
   * failure, such as a missing adapter, is swallowed.
   */
  public void onClick(DialogInterface dialog, int which)
    {
    PhotoPagerAdapter pagerAdapter;
    
  	try
  		{
  		pagerAdapter =
  			 (PhotoPagerAdapter) deleteListener.activity.viewPager.getAdapter();
  		int currentPosition = deleteListener.activity.viewPager.getCurrentItem();
      pagerAdapter.deletePhoto(currentPosition);
      deleteListener.activity.app.selectedPosition = currentPosition;
  		}
  	catch (Throwable t)
  	  {
  		}

  	return;
  	}
  
	}
