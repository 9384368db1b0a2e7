/*
 * Opens PurchaseActivity when the view is clicked, unless the app already holds any flag listed in
 * PurchaseActivity.annualSkus; in that case the click does nothing.
 */
package com.tallavia.SilentCamera;

import android.content.Intent;
import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	PurchaseClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(!activity.app.hasAnyFlag(PurchaseActivity.annualSkus)){
			activity.startActivity(new Intent(activity, PurchaseActivity.class));
		}
	}
}
