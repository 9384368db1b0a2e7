package com.tallavia.SilentCamera;

import com.tallavia.SilentCamera.billing.Purchase;

import java.io.IOException;
import java.util.Date;

import org.json.JSONObject;

class CameraVerifyCallback
		implements e.g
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



	/**
	 * Stores the SKU's expiry and marks it active until that time passes. Unlike
	 * PurchaseVerifyCallback it records no order. Errors are swallowed.
	 */
	@Override
	public void a(
			e.f_2 call,
			e.K response)
	{
		String info;
		Long start;
		Date startTime;
		Long expire;
		Date expireTime;

		try
		{
			info = response.i().l();
			JSONObject json = new JSONObject(info);
			start = json.getLong("startTimeMillis");
			startTime = new Date(start);
			expire = json.getLong("expiryTimeMillis");
			expireTime = new Date(expire);

			String sku = purchase.getSku();

			activity.prefs.putLong(sku + "-ExpiryTimeMillis", expire);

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



	/**
	 * A network failure leaves the stored purchase state untouched.
	 */
	@Override
	public void a(
			e.f_2 call,
			IOException e)
	{
	}
}
