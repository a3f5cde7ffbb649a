package de.evnorel.games.dice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.StandInBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers the billing stand-in of stubs/ as the device's Google Play billing service.
 */
public final class Store
{
	public static void register() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		ComponentName store = new ComponentName("com.android.vending",
				StandInBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForService(store,
				new IntentFilter(billing.getAction()));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, store,
				Robolectric.setupService(StandInBillingService.class).onBind(billing));
	}
}
