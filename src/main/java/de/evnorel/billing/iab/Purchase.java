/*
 * Parses purchase JSON and keeps only productId as sku; malformed JSON or a missing key throws
 * JSONException.
 */
package de.evnorel.billing.iab;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	public final String sku;

	public Purchase(String purchaseData) throws JSONException
	{
		sku = new JSONObject(purchaseData).getString("productId");
	}
}
