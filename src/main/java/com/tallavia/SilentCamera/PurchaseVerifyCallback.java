/*
 * Handles the verification response for a purchase. Like the camera's verify callback, it stores
 * the SKU's expiry time and whether the SKU is still active. During a purchase it also appends the
 * order id to a locally stored list and writes that whole list to the Firebase Realtime Database
 * under the user's id. It then remembers the last order id, closes the dialog and returns to the
 * camera.
 */
package com.tallavia.SilentCamera;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tallavia.SilentCamera.billing.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

class PurchaseVerifyCallback
		implements okhttp3.Callback
{
	final PurchaseActivity activity;
	final Purchase purchase;



	PurchaseVerifyCallback(
			PurchaseActivity activityArg,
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
			start = json.getLong("startTimeMillis");
			startTime = new Date(start);
			expire = json.getLong("expiryTimeMillis");
			expireTime = new Date(expire);
			String sku = purchase.getSku();
			activity.settings.putLong(sku + "-ExpiryTimeMillis", expire);
			if (System.currentTimeMillis() > expire)
			{
				activity.settings.putBoolean(sku, false);
			}
			else
			{
				activity.settings.putBoolean(sku, true);
			}


			if (activity.purchasing)
			{
				// Create and store a user id if there is none yet.
				String uuid = activity.settings.getString("uuid", "none");

				// "none" marks a missing id. A random UUID is created once and reused for every
				// later purchase.
				if (uuid.equals("none"))
				{
					uuid = UUID.randomUUID().toString();
					activity.settings.putString("uuid", uuid);
				}

				String path = "userId/" + uuid + "/orderId";
				DatabaseReference orderReference = FirebaseDatabase.getInstance().getReference(path);
				// The list is read with a null default, so the first recorded order starts a new
				// list.
				ArrayList<String> orderIdList = activity.settings.getStringList("orderIdList", null);
				if (orderIdList == null)
				{
					orderIdList = new ArrayList<String>();
				}
				// If the body has no orderId, getString throws and the rest of this block is
				// skipped, so the dialog stays open.
				String orderId = json.getString("orderId");
				orderIdList.add(orderId);
				activity.settings.putStringList("orderIdList", orderIdList);
				// setValue replaces the whole node with the full list, so the database copy
				// matches the local order history.
				orderReference.setValue(orderIdList);
				activity.settings.putString("lastOrderId", orderId);
				activity.dismissDialog();
				activity.returnToCamera();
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
