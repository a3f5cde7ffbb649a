/*
 * Callback receiving the IabResult and, on success only, the parsed Purchase.
 */
package de.evnorel.billing.iab;

public interface OnPurchaseFinishedListener
{
	void onPurchaseFinished(IabResult result, Purchase purchase);
}
