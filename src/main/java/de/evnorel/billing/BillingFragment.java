package de.evnorel.billing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.a.q;

public final class BillingFragment extends q
{

    /** The BillingController to be associated with the UI. */
    public BillingController helper = null;

    /** The listener to be notified of billing events. */
    BillingCallback callback = null;

    boolean pendingResume = false;

    @Override
    public final void a(Activity activity)
    {
        super.a(activity);
        this.callback = (BillingCallback) activity;

        if (this.helper == null) {
            this.helper = new HelperListener(this, activity);
        }
    }

    @Override
    public final void a(Bundle savedInstanceState)
    {
        super.a(savedInstanceState);

        if (F != null) {
            throw new IllegalStateException(
                    "Can't retain fragements that are nested in other fragments");
        }
        this.L = true; // retain the fragment when the activity restarts
    }

    @Override
    public final void d_()
    {
        super.d_();
        this.callback = null;
    }

    @Override
    public final void o()
    {
        super.o();
        if (pendingResume) {
            pendingResume = false;
            this.callback.onPendingAction();
        }
    }
}
