/*
 * Handles the inventory query result. It sets premiumState to YES or NO depending on whether a
 * purchase for "premium" is present, then reports setup completion. On failure it returns without
 * calling onSetupComplete.
 */
package de.evnorel.billing;

import de.evnorel.billing.iab.IabResult;
import de.evnorel.billing.iab.Inventory;
import de.evnorel.billing.iab.OnQueryInventoryFinishedListener;
import de.evnorel.billing.iab.Purchase;

final class InventoryResultListener implements OnQueryInventoryFinishedListener
{
    final BillingController controller;

    InventoryResultListener(BillingController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onQueryInventoryFinished(
            IabResult result, Inventory inventory)
    {

        // With no helper left on the controller, the result is ignored.
        if (this.controller.iabHelper == null)
            return;

        if (result.isFailure()) {
            new StringBuilder(
                    "Failed to query inventory: ")
                            .append(result);
            return;
        }

        // Check whether the premium item is owned.
        Purchase premiumPurchase = (Purchase) inventory.purchaseMap
                .get("premium");
        // For example, a purchaseMap entry under "premium" gives YES, and no entry gives NO.
        this.controller.premiumState = (premiumPurchase != null ? PremiumState.YES
                : PremiumState.NO);
        new StringBuilder("User is ")
                .append(this.controller.premiumState == PremiumState.YES ? "PREMIUM" : "NOT PREMIUM");

        // Runs after premiumState is written, so getPremiumState here never returns UNKNOWN.
        this.controller.onSetupComplete();

    }
}
