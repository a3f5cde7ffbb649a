/*
 * Connects BillingController events to a BillingFragment: setup completion goes straight to the
 * fragment's callback, and a purchase is held as a flag until resume.
 */
package de.evnorel.billing;

import android.app.Activity;

final class HelperListener extends BillingController
{

    final BillingFragment fragment;

    HelperListener(BillingFragment fragment, Activity activity)
    {
        super(activity);

        this.fragment = fragment;
    }

    @Override
    protected final void onSetupComplete()
    {
        this.fragment.callback.onHelperReady();
    }

    @Override
    protected final void onPurchased()
    {
        this.fragment.pendingResume = true;
    }
}
