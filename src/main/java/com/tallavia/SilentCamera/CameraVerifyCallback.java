/*
 * Receives the HTTP response for a purchase check and reads the start and expiry times in
 * milliseconds from its JSON body. It stores the expiry under the SKU plus "-ExpiryTimeMillis",
 * and a boolean under the SKU itself, in the activity's preferences. Network failures are ignored.
 */
package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.Purchase;

import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

class CameraVerifyCallback
		implements okhttp3.Callback
{
	final CameraActivity activity;
	final Purchase purchase;



	CameraVerifyCallback(
			CameraActivity activityArg,
			Purchase purchaseArg)
	{
		activity = activityArg;
		purchase = purchaseArg;

		return;
	}



	@Override
	public void onResponse(
			okhttp3.Call call,
			okhttp3.Response response)
	{
		String info;
		Long start;
		Date startTime;
		Long expire;
		Date expireTime;

		try
		{
			info = response.body().string();
			JSONObject json = new JSONObject(info);
			// If the body cannot be read or lacks either time field, this throws before anything
			// is stored, and the exception is swallowed.
			start = json.getLong("startTimeMillis");
			startTime = new Date(start);
			expire = json.getLong("expiryTimeMillis");
			expireTime = new Date(expire);

			String sku = purchase.getSku();

			activity.prefs.putLong(sku + "-ExpiryTimeMillis", expire);

			// The SKU flag stays true up to and including the expiry millisecond, and turns false
			// once the current time has passed it.
			if (System.currentTimeMillis() > expire)
			{
				activity.prefs.putBoolean(sku, false);
			}
			else
			{
				activity.prefs.putBoolean(sku, true);
			}
		}
		catch (Throwable t)  { }
	}



	@Override
	public void onFailure(
			okhttp3.Call call,
			IOException e)
	{
	}
}
