/*
 * After a successful billing setup, starts an inventory query on a new thread and reports its
 * result to the controller's inventoryListener. The no-argument Handler binds to the looper of the
 * thread calling onSetupFinished, so this method needs a thread with a Looper, such as the main
 * thread.
 */
package de.evnorel.billing;

import android.os.Handler;

import de.evnorel.billing.iab.IabHelper;
import de.evnorel.billing.iab.IabResult;
import de.evnorel.billing.iab.OnQueryInventoryFinishedListener;
import de.evnorel.billing.iab.OnSetupFinishedListener;
import de.evnorel.billing.iab.QueryInventoryTask;

/**
 * Listener to handle setup events by the BillingController.
 */
final class SetupListener implements OnSetupFinishedListener
{
    final BillingController controller;

    SetupListener(BillingController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onSetupFinished(IabResult result)
    {
        // On failure, premiumState stays UNKNOWN and onSetupComplete is never called.
        if (!result.isSuccess()) {
            new StringBuilder("Problem setting up in-app billing: ")
                    .append(result);
            return;
        }
        if (controller.iabHelper != null) {
            // IAB is fully set up. Now, let's get an inventory of stuff we
            // own.
            IabHelper asyncHelper = controller.iabHelper;
            OnQueryInventoryFinishedListener gotInventoryListener = controller.inventoryListener;
            Handler handler = new Handler();
            // These checks run on the calling thread before the worker thread starts, so a
            // disposed or unfinished helper fails here rather than in the background.
            asyncHelper.checkNotDisposed();
            asyncHelper.checkSetupDone("queryInventory");
            asyncHelper.flagStartAsync("refresh inventory");
            new Thread(new QueryInventoryTask(
                    asyncHelper, gotInventoryListener, handler)).start();
        }
    }
}
