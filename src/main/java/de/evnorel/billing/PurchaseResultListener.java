/*
 * Handles the result of a purchase flow. A successful purchase of SKU "premium" sets premiumState
 * to YES and calls onPurchased. Failures and any other SKU leave the state unchanged.
 */
package de.evnorel.billing;

import de.evnorel.billing.iab.IabResult;
import de.evnorel.billing.iab.OnPurchaseFinishedListener;
import de.evnorel.billing.iab.Purchase;

final class PurchaseResultListener implements OnPurchaseFinishedListener
{

    final BillingController controller;

    PurchaseResultListener(BillingController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onPurchaseFinished(IabResult result, Purchase purchase)
    {
        new StringBuilder("Purchase finished: ")
                .append(result).append(", purchase: ")
                .append(purchase);
        if (this.controller.iabHelper == null)
            return;

        if (result.isFailure()) {
            new StringBuilder("Error purchasing: ")
                    .append(result);
            return;
        }

        // Only the SKU "premium" changes state; any other SKU is silently ignored.
        if (purchase.sku.equals("premium")) {
            // bought the premium upgrade!
            this.controller.premiumState = PremiumState.YES;
            // State is set first, so onPurchased and any later getPremiumState call see YES.
            this.controller.onPurchased();
        }
    }
}
