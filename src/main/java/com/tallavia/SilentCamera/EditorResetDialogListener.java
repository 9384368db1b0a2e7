package com.tallavia.SilentCamera;

import android.content.DialogInterface;

class EditorResetDialogListener implements DialogInterface.OnClickListener {
	final EditorUpgradeListener owner;

	EditorResetDialogListener(EditorUpgradeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restores editor defaults: 50 for lightness and saturation, 0 for vignette and filter,
		// and the overlay off.
		this.owner.activity.lightnessValue = 50;
		this.owner.activity.saturationValue = 50;
		this.owner.activity.vignetteValue = 0;
		this.owner.activity.filterIndex = 0;
		this.owner.activity.pendingFlag = false;
		this.owner.activity.useOverlay = false;
		this.owner.activity.applyCurrentFilter();

		// Center
		this.owner.activity.lightnessScroll.post(new LightnessScrollRunnable(this));
		// The scrolls are posted, so they run on a later main-thread turn after this handler
		// returns, unlike the direct tab scroll below.
		this.owner.activity.saturationScroll.post(new SaturationScrollRunnable(this));
		this.owner.activity.vignetteScroll.post(new EditorResetScrollRunnable(this));

		this.owner.activity.highlightButton(this.owner.activity.filterIndex);
		this.owner.activity.tabModeScroll.scrollTo(0, 0);
	}
}
