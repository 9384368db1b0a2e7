/*
 * Starts the purchase flow on the purchase screen when the button is tapped.
 */
package com.tallavia.SilentCamera;

import android.view.View;

class PurchaseButtonListener
				implements View.OnClickListener
  {
	PurchaseActivity activity;
  PurchaseButtonListener(PurchaseActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  public void onClick(View view)
  	{
		activity.startPurchase();
	  
  	return;
    }
  }
