/*
 * Runs the DiceRoller activity under Robolectric and checks that the billing premium state drives
 * the UI. The undo button and four menu items appear only for premium, and the premium menu item
 * appears only without it. StandInBillingService.ownForTest decides whether the premium item
 * counts as owned.
 */
package de.evnorel.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.android.vending.billing.StandInBillingService;

import de.evnorel.games.dice.DiceRoller;
import com.p40bg.p40dicer.R;
import de.evnorel.games.dice.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
	@Before
	public void setUp() throws Exception
	{
		Store.register();
	}

	@After
	public void tearDown()
	{
		// Reset so an owned item does not carry over into the next test.
		StandInBillingService.ownForTest(null);
	}

	/**
	 * Setup finishes asynchronously, with callbacks posted to the main looper. The loop idles that
	 * looper up to 400 times with 5 ms sleeps, about 2 s, until the state leaves UNKNOWN. It
	 * returns even if the state is still UNKNOWN.
	 */
	private static BillingController start(ActivityController<DiceRoller> controller)
			throws InterruptedException
	{
		BillingController billing = ((BillingFragment) controller.setup().get()
				.getSupportFragmentManager().findFragmentByTag("billing")).helper;
		for (int i = 0; i < 400 && billing.getPremiumState() == PremiumState.UNKNOWN; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return billing;
	}

	private static void assertMenu(DiceRoller activity, boolean premium)
	{
		assertEquals(premium ? View.VISIBLE : View.GONE,
				activity.findViewById(R.id.buttonUndo).getVisibility());
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertEquals(!premium, menu.findItem(R.id.menu_premium).isVisible());
		for (int id : new int[] { R.id.menu_save, R.id.menu_games, R.id.menu_stats,
				R.id.menu_history }) {
			assertEquals(premium, menu.findItem(id).isVisible());
		}
	}

	@Test
	public void purchaseRefusedThenBought() throws Exception
	{
		ActivityController<DiceRoller> controller = Robolectric.buildActivity(DiceRoller.class);
		BillingController billing = start(controller);
		DiceRoller activity = controller.get();
		assertEquals(PremiumState.NO, billing.getPremiumState());
		assertMenu(activity, false);

		// The stand-in refuses the buy intent; the flow ends its async operation, so a second
		// try runs the same way instead of failing with the error toast.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_premium));
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_premium));
		assertNull(ShadowToast.getLatestToast());
		assertEquals(PremiumState.NO, billing.getPremiumState());

		// What the store returns after a purchase, with the request set as the flow sets it.
		billing.iabHelper.requestCode = 10001;
		billing.iabHelper.purchaseListener = billing.purchaseListener;
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"premium\"}");
		// Goes through the helper's handleActivityResult, which parses productId "premium" and
		// tells the listener.
		shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, data);
		assertEquals(PremiumState.YES, billing.getPremiumState());
		// Pausing and resuming lets the activity rebuild its premium-dependent views before the
		// check.
		controller.pause().resume();
		assertMenu(activity, true);
	}

	@Test
	public void ownedItemMakesPremium() throws Exception
	{
		// Set before the activity starts, so the setup inventory query already sees the item.
		StandInBillingService.ownForTest("premium");
		ActivityController<DiceRoller> controller = Robolectric.buildActivity(DiceRoller.class);
		assertEquals(PremiumState.YES, start(controller).getPremiumState());
		assertMenu(controller.get(), true);
	}
}
