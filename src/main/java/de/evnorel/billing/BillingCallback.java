package de.evnorel.billing;

public interface BillingCallback
{
    /**
     * Allows to do things after the fragment has been resumed, e.g. show a
     * dialog.
     */
    public void onPendingAction();

    public void onHelperReady();
}
