/*
 * Stand-in for Google Play's in-app billing service, not Google's code. It answers as a store
 * where nothing was paid: billing is supported, nothing is owned, and a buy request is refused
 * with response code 4 (item unavailable). Only a test may mark an item as owned.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class StandInBillingService extends Service
{
	private static final ArrayList<String> owned = new ArrayList<String>();

	/** Makes the store report sku as the one owned item; null owns nothing again. */
	public static void ownForTest(String sku)
	{
		owned.clear();
		if (sku != null) {
			owned.add("{\"productId\":\"" + sku + "\"}");
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new IInAppBillingService.Stub()
		{
			@Override
			public int isBillingSupported(int apiVersion, String packageName,
					String type)
			{
				return 0;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName,
					String type, String continuationToken)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", 0);
				bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST",
						new ArrayList<String>(owned));
				return bundle;
			}

			@Override
			public Bundle getBuyIntent(int apiVersion, String packageName,
					String sku, String type, String developerPayload)
			{
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", 4);
				return bundle;
			}
		};
	}
}
