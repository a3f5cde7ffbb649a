/*
 * Keeps one BillingController alive across activity restarts by retaining this fragment, and
 * relays billing events to the hosting activity through BillingCallback. A purchase only sets
 * pendingResume. The next onResume then delivers onPendingAction, so the activity can act, for
 * example by showing a dialog, while it is resumed.
 */
package de.evnorel.billing;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class BillingFragment extends Fragment
{

    /** The BillingController to be associated with the UI. */
    public BillingController helper = null;

    /** The listener to be notified of billing events. */
    BillingCallback callback = null;

    boolean pendingResume = false;

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement BillingCallback.
        this.callback = (BillingCallback) activity;

        // Created only on the first attach; later attaches reuse the retained controller, whose
        // activity field still holds the first activity.
        if (this.helper == null) {
            this.helper = new HelperListener(this, activity);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setRetainInstance is not allowed for nested fragments, so those are rejected.
        if (getParentFragment() != null) {
            throw new IllegalStateException(
                    "Can't retain fragements that are nested in other fragments");
        }
        setRetainInstance(true); // retain the fragment when the activity restarts
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (pendingResume) {
            // Cleared before the callback runs, so each purchase triggers onPendingAction once.
            pendingResume = false;
            this.callback.onPendingAction();
        }
    }
}
