/*
 * Runs a subscription purchase from start to end. onCreate wires the plan picker and buttons and
 * starts billing setup, and the buy button launches the flow for allSkus[selectedPeriod]. A new or
 * held purchase is sent to the verification server over OkHttp, and dismissDialog and
 * returnToCamera are called from that HTTP thread. billingClient lives from onCreate until
 * onDestroy disposes and nulls it, so later calls check it for null.
 */
package com.tallavia.SilentCamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.georgehawkins.StudioCamera.R;
import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingHelper;
import com.tallavia.SilentCamera.billing.Inventory;
import com.tallavia.SilentCamera.billing.Purchase;

import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Premium purchase screen: a monthly and an annual subscription that remove the ads. A bought
 * plan is verified at the verification server, whose answer writes the SKU flags.
 */
public class PurchaseActivity extends Activity
{
	// Index 0 is the monthly plan and 1 the annual plan, as selectedPeriod counts them.
	static final String[] allSkus = {"ad_block_monthly_200", "ad_block_annually_500"};
	/**
	 * Holds the annual plan alone, the same SKU as allSkus[1].
	 */
	static final String[] annualSkus = {"ad_block_annually_500"};

	/**
	 * Taken from the App instance in onCreate; the version code of the visited screen is written
	 * here.
	 */
	PreferenceStore settings;
	BillingHelper billingClient;
	BillingCallbacks.SkuDetailsListener setupListener = new PurchaseSkuDetailsListener(this);
	/**
	 * Index into allSkus, starting at 0, the monthly plan.
	 */
	int selectedPeriod = 0;
	boolean purchasing = false;
	ProgressDialog dialog;
	/**
	 * One client for every verification call; OkHttp clients share their connection pool and
	 * threads, so reusing it avoids a new pool per request.
	 */
	final OkHttpClient httpClient = new OkHttpClient();



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		settings = ((App) getApplication()).settingsStore;

		// SettingsActivity shows the "new" premium badge until this screen has been opened.
		try
		{
			// On any failure, for example in the package lookup, the stored value stays as it was.
			settings.putInt("versionCodeOfOpenPurchaseActivity", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		}
		catch (Throwable t)  { }

		((RadioGroup) findViewById(R.id.radioGroupPlan)).setOnCheckedChangeListener(new PurchaseRadioListener(this));
		findViewById(R.id.buttonPurchase).setOnClickListener(new PurchaseButtonListener(this));
		findViewById(R.id.buttonClose).setOnClickListener(new PurchaseCloseListener(this));

		billingClient = new BillingHelper(this);
		// Setup finishes later in PurchaseBillingReadyListener.
		billingClient.startSetup(new PurchaseBillingReadyListener(this));
	}



	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Nulled after dispose so that startPurchase skips a disposed helper.
		if (billingClient != null)
		{
			billingClient.dispose();
			billingClient = null;
		}
	}



	/**
	 * The buy button: launches the purchase of the selected plan.
	 */
	void startPurchase()
	{
		if (billingClient != null)
		{
			// selectedPeriod must be 0 or 1, or the array access throws; the listener receives the
			// flow's result.
			billingClient.launchPurchaseFlow(this, allSkus[selectedPeriod], new PurchaseBillingPurchaseListener(this));
		}
	}



	/**
	 * Accepts only a purchase of one of this screen's plans.
	 */
	boolean consumePurchase(Purchase purchase)
	{
		// A null purchase, or one for any other SKU, gives false; "ad_block_annually_500", for
		// example, is accepted.
		return purchase != null && Arrays.asList(allSkus).contains(purchase.getSku());
	}



	/**
	 * Verifies a held plan again, so its flag follows its expiry.
	 */
	void checkPurchase(Inventory inventory, String sku)
	{
		// When the inventory has no purchase for sku, nothing is sent.
		Purchase purchase = inventory.getPurchase(sku);

		if (purchase != null)
		{
			verifyPurchaseOnServer(purchase);
		}
	}



	/**
	 * Asks the verification server (R.string.verify_server_url) for the subscription behind the
	 * purchase; PurchaseVerifyCallback handles the answer.
	 */
	void verifyPurchaseOnServer(Purchase purchase)
	{
		// enqueue returns at once; the callback runs on an OkHttp worker thread, not the UI
		// thread.
		httpClient.newCall(verifyRequest(this, purchase)).enqueue(new PurchaseVerifyCallback(this, purchase));
	}



	/**
	 * The request for the subscription behind a purchase; the camera's purchase check sends the same.
	 */
	static Request verifyRequest(Context context, Purchase purchase)
	{
		// HttpUrl.parse returns null for an invalid URL, so the resource must hold a full http or
		// https address; the builder encodes the three query values.
		HttpUrl url = HttpUrl.parse(context.getString(R.string.verify_server_url)).newBuilder()
				.addQueryParameter("packageName", context.getPackageName())
				.addQueryParameter("subscriptionId", purchase.getSku())
				.addQueryParameter("token", purchase.getToken())
				.build();
		// A plain GET in which only the query string carries the purchase.
		return new Request.Builder().url(url).build();
	}



	/**
	 * Shows a waiting dialog while the purchase is verified.
	 */
	void showUpgradeDialog()
	{
		// Indeterminate and not cancelable (the last two arguments), so the user cannot dismiss it
		// while waiting for the answer.
		dialog = ProgressDialog.show(this, null, getString(R.string.purchase_verifying), true, false);
	}



	/**
	 * Closes the waiting dialog; called from the HTTP thread, and Dialog.dismiss posts itself to
	 * the dialog's thread.
	 */
	void dismissDialog()
	{
		// Null when the waiting dialog was never shown.
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}



	/**
	 * Opens the camera and closes this screen; called from the HTTP thread.
	 */
	void returnToCamera()
	{
		// Starting and finishing activities belongs on the UI thread, so the work is posted there
		// from the HTTP thread.
		runOnUiThread(new PurchaseReturnRunnable(this));
	}
}
