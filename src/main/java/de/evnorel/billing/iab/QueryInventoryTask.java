package de.evnorel.billing.iab;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import org.json.JSONException;

/**
 * Queries the owned in-app items from the helper's service and fills an Inventory keyed by sku. It
 * frees the helper's async slot, then posts the listener call to the given Handler, so the
 * callback runs on that handler's thread.
 */
public class QueryInventoryTask implements Runnable
{
	private final IabHelper helper;
	private final OnQueryInventoryFinishedListener listener;
	private final Handler handler;

	public QueryInventoryTask(IabHelper helper,
			OnQueryInventoryFinishedListener listener, Handler handler)
	{
		this.helper = helper;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		final Inventory inventory = new Inventory();
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		try {
			Bundle owned = helper.service.getPurchases(3,
					helper.context.getPackageName(), "inapp", null);
			int response = IabHelper.getResponseCode(owned);
			if (response != 0) {
				result = new IabResult(response,
						"Error refreshing inventory (querying owned items).");
			} else {
				// A later purchase with the same sku replaces the earlier one. If parsing fails
				// partway, the items read so far stay in the inventory.
				for (String data : owned
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
					Purchase purchase = new Purchase(data);
					inventory.purchaseMap.put(purchase.sku, purchase);
				}
			}
		} catch (RemoteException e) {
			result = new IabResult(-1001,
					"Remote exception while refreshing inventory.");
		} catch (JSONException e) {
			result = new IabResult(-1002,
					"Error parsing JSON response while refreshing inventory.");
		}
		// Cleared before posting, so the listener may start another operation at once.
		helper.endAsyncOperation();
		final IabResult finalResult = result;
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onQueryInventoryFinished(finalResult, inventory);
			}
		});
	}
}
