/*
 * Sets up in-app billing for an activity and tracks whether the premium product is owned. The
 * constructor creates an IabHelper and binds to the billing service through an
 * IabServiceConnection that carries a SetupListener. If no installed service answers the bind
 * action, that listener is called at once with failure code 3. After a successful setup,
 * SetupListener starts the inventory query, and InventoryResultListener then sets premiumState and
 * calls onSetupComplete. PurchaseResultListener sets premiumState to YES and calls onPurchased;
 * both listeners write premiumState through package access.
 */
package de.evnorel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.evnorel.billing.iab.IabHelper;
import de.evnorel.billing.iab.IabResult;
import de.evnorel.billing.iab.IabServiceConnection;
import de.evnorel.billing.iab.OnPurchaseFinishedListener;
import de.evnorel.billing.iab.OnQueryInventoryFinishedListener;
import de.evnorel.billing.iab.OnSetupFinishedListener;

public abstract class BillingController
{

    private final boolean enabled = false;
    private final boolean debug = false;

    public Activity activity;

    private final String licenseKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private final String premiumSku = "premium";

    public IabHelper iabHelper;
    /**
     * Stays UNKNOWN if setup or the inventory query fails, because those paths return before
     * writing it.
     */
    protected PremiumState premiumState = PremiumState.UNKNOWN;

    /**
     * Package-private so SetupListener can pass it to the background inventory query.
     */
    OnQueryInventoryFinishedListener inventoryListener = new InventoryResultListener(
            this);

    public OnPurchaseFinishedListener purchaseListener = new
            PurchaseResultListener(this);

    public BillingController(Activity activity)
    {
        this.activity = activity;
        iabHelper = new IabHelper(activity, licenseKey);
        iabHelper.checkNotDisposed();
        iabHelper.debugLog = true;
        IabHelper setUpHelper = iabHelper;
        OnSetupFinishedListener setupFinishedListener = new
                SetupListener(this);
        setUpHelper.checkNotDisposed();
        // A helper can be set up only once; a second setup on the same helper throws here.
        if (setUpHelper.setupDone) {
            throw new IllegalStateException(
                    "IAB helper is already set up.");
        }

        setUpHelper.serviceConnection = new IabServiceConnection(setUpHelper,
                setupFinishedListener);
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // Limits the bind to that single package instead of any app that handles the action.
        serviceIntent.setPackage("com.android.vending");
        // An empty result means no service handles the intent, so setup fails synchronously inside
        // this constructor, before subclass fields such as HelperListener.fragment have been
        // assigned.
        if (!setUpHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0)
                .isEmpty()) {
            setUpHelper.context.bindService(serviceIntent,
                    setUpHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupFinishedListener.onSetupFinished(new IabResult(3,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Called after the setup of in-app billing completed.
     */
    protected abstract void onSetupComplete();

    /**
     * Called after the user successfully bought a product using in-app billing.
     */
    protected abstract void onPurchased();

    /**
     * Returns UNKNOWN, YES or NO; it is only meaningful after onSetupComplete or onPurchased has
     * fired.
     */
    public final PremiumState getPremiumState()
    {
        return this.premiumState;
    }
}
