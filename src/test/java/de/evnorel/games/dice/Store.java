package de.evnorel.games.dice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.StandInBillingService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Sets up Robolectric's device for the start and the tests: the billing stand-in of stubs/ as its
 * Google Play billing service, and a fresh app database.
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

	/**
	 * Closes the app's database, if open, and forgets it, so the next getInstance opens it anew.
	 */
	public static void forgetDatabase() throws Exception
	{
		Field field = GameDatabase.class.getDeclaredField("instance");
		field.setAccessible(true);
		if (field.get(null) != null) {
			((GameDatabase) field.get(null)).db.close();
		}
		field.set(null, null);
	}
}
