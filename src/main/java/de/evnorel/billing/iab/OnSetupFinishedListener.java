/*
 * Callback receiving the IabResult of billing setup from IabServiceConnection.
 */
package de.evnorel.billing.iab;

public interface OnSetupFinishedListener
{
	void onSetupFinished(IabResult result);
}
