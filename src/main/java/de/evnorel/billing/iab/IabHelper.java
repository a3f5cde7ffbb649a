/*
 * Tracks one in-app billing session: IabServiceConnection fills the service and setup flag, and
 * handleActivityResult matches results against the stored request code and listener.
 * flagStartAsync allows one pending operation at a time, and endAsyncOperation, called by
 * QueryInventoryTask and handleActivityResult, frees the slot. Service codes are read with
 * getResponseCode and wrapped in IabResult.
 */
package de.evnorel.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

public class IabHelper
{
	/**
	 * Indexed by response code, so only codes 0 to 8 have a name.
	 */
	private static final String[] RESPONSES = { "OK", "User Canceled",
			"Service Unavailable", "Billing Unavailable", "Item unavailable",
			"Developer Error", "Error", "Item Already Owned", "Item not owned" };

	public boolean debugLog = false;
	public boolean setupDone = false;
	public boolean subscriptionsSupported = false;
	public Context context;
	public IInAppBillingService service;
	public ServiceConnection serviceConnection;
	public int requestCode;
	public OnPurchaseFinishedListener purchaseListener;
	public String purchaseItemType;
	private String asyncOperation = null;

	public IabHelper(Context context, String key)
	{
		this.context = context.getApplicationContext();
	}

	/**
	 * A null bundle or a missing RESPONSE_CODE counts as 0, success; any Number is accepted, so
	 * Integer and Long both work.
	 */
	public static int getResponseCode(Bundle bundle)
	{
		Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		return code == null ? 0 : ((Number) code).intValue();
	}

	/**
	 * Negative codes fall outside the table: 1 gives "1:User Canceled", but -1005 gives
	 * "-1005:Unknown IAB Helper Error".
	 */
	public static String describeResponse(int code)
	{
		if (code >= 0 && code < RESPONSES.length) {
			return code + ":" + RESPONSES[code];
		}
		return code + ":Unknown IAB Helper Error";
	}

	public void checkNotDisposed()
	{
		if (context == null) {
			throw new IllegalStateException(
					"IabHelper was disposed of, so it cannot be used.");
		}
	}

	public void checkSetupDone(String operation)
	{
		if (!setupDone) {
			throw new IllegalStateException(
					"IAB helper is not set up. Can't perform operation: "
							+ operation);
		}
	}

	public void flagStartAsync(String operation)
	{
		if (asyncOperation != null) {
			throw new IllegalStateException("Can't start async operation ("
					+ operation + ") because another async operation ("
					+ asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	public void endAsyncOperation()
	{
		asyncOperation = null;
	}

	/**
	 * Other request codes return false so the caller can route them elsewhere. A cancel takes
	 * precedence; otherwise a nonzero response, or 0 with no purchase data (-1008), fails, and
	 * only then is the JSON parsed. With null data the response reads 0 and the purchase data is
	 * null, so RESULT_OK yields -1008. On each failure the listener gets a null purchase.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		if (requestCode != this.requestCode) {
			return false;
		}
		endAsyncOperation();
		int response = getResponseCode(data == null ? null : data.getExtras());
		String purchaseData = data == null ? null
				: data.getStringExtra("INAPP_PURCHASE_DATA");
		IabResult result = new IabResult(0, "Success");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(-1005, "User canceled.");
		} else if (response != 0 || purchaseData == null) {
			result = new IabResult(response != 0 ? response : -1008,
					"Problem purchasing item.");
		} else {
			try {
				purchase = new Purchase(purchaseData);
			} catch (JSONException e) {
				result = new IabResult(-1002, "Failed to parse purchase data.");
			}
		}
		if (purchaseListener != null) {
			purchaseListener.onPurchaseFinished(result, purchase);
		}
		return true;
	}
}
