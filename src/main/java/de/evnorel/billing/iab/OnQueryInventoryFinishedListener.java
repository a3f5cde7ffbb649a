package de.evnorel.billing.iab;

/**
 * Callback receiving the inventory query's IabResult and the Inventory it filled.
 */
public interface OnQueryInventoryFinishedListener
{
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
