/*
 * Records the chosen subscription period from the radio group: 0 for the monthly button and 1 for
 * the annual one. Any other checked id leaves selectedPeriod unchanged.
 */
package com.tallavia.SilentCamera;

import android.widget.RadioGroup;

import com.georgehawkins.StudioCamera.R;

class PurchaseRadioListener
				implements RadioGroup.OnCheckedChangeListener
  {
	PurchaseActivity activity;
  PurchaseRadioListener(PurchaseActivity activityArg)
    {
  	activity = activityArg;
  	return;
    }



  public void onCheckedChanged(RadioGroup group, int id)
  	{
  	if (id == R.id.radioButtonAdBlockMonthly)  {
  		activity.selectedPeriod = 0;  }
  	else if (id == R.id.radioButtonAdBlockAnnually)  {
  		activity.selectedPeriod = 1;  }
  	return;
    }
  }
