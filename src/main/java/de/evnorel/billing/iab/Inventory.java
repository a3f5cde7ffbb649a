/*
 * Maps each owned item's sku to its Purchase, as filled by QueryInventoryTask.
 */
package de.evnorel.billing.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
	public final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();
}
