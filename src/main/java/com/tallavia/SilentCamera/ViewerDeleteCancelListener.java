/*
 * Negative-button handler of the viewer's delete dialog. It keeps the ViewerDeleteClickListener it
 * was given, but touches neither that listener nor the dialog when clicked.
 */
package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class ViewerDeleteCancelListener
				implements android.content.DialogInterface.OnClickListener
	{
    
	
	final ViewerDeleteClickListener deleteListener;



  ViewerDeleteCancelListener(
  		ViewerDeleteClickListener deleteListenerArg)
    {
  	deleteListener = deleteListenerArg;

  	return;
    }
  
  
  
  /**
   * Does nothing; pressing the negative button closes the dialog anyway.
   */
  public void onClick(DialogInterface dialog, int which)
    {
  	}
  
	}
