/*
 * Drives the settings, colour list, about and history screens on Robolectric's device and checks
 * what they show, store and start. Each test builds activities, runs the main looper with idle()
 * so that queued work has finished, then reads views, preferences or the intents the activities
 * started. Before each test, setUp drops the cached game database and binds the billing intent
 * again. After each test, tearDown clears the owned item and PreferenceToggles.enabled, because
 * both are static and would otherwise carry over into the next test. The prefs field reads the
 * default shared preferences that the screens write to.
 */
package de.evnorel.games.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.StandInBillingService;
import com.p40bg.p40dicer.R;

import de.evnorel.billing.BillingFragment;
import de.evnorel.billing.PremiumState;
import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.games.dice.about.AboutActivity;
import de.evnorel.games.dice.color.ColorListActivity;
import de.evnorel.games.dice.color.ColorPalette;
import de.evnorel.games.dice.color.ColorPreferences;
import de.evnorel.games.dice.color.ColorPreview;
import de.evnorel.games.dice.history.HistoryActivity;
import de.evnorel.games.dice.normal.MessageFragment;
import de.evnorel.games.dice.preference.PreferenceFinder;
import de.evnorel.games.dice.preference.PreferenceToggles;
import de.evnorel.games.dice.preference.PreferencesView;
import de.evnorel.games.dice.preference.SettingsActivity;
import de.evnorel.games.dice.stats.StatsFragment;
import de.evnorel.seekbar.SeekBarRes;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings, colour themes, about and history screens (jobs 14-17).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception
	{
		// Closing and forgetting the GameDatabase instance gives each test a new current game, so
		// the empty-history check does not see rolls left by earlier tests.
		Store.forgetDatabase();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Binding the billing intent to StandInBillingService lets DiceRoller's BillingFragment
		// connect and ask for purchases.
		Store.register();
	}

	@After
	public void tearDown()
	{
		StandInBillingService.ownForTest(null);
		PreferenceToggles.enabled = false;
	}

	private static void idle()
	{
		// Runs the tasks queued on the main looper, such as posted fragment commits and dialog
		// shows, so that the next assertions see their results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void draw(View view)
	{
		// A measure spec of 0 means UNSPECIFIED with size 0. The layout then sets a 300x120 box,
		// and drawing into a bitmap of the same size runs the view's drawing code.
		view.measure(0, 0);
		view.layout(0, 0, 300, 120);
		view.draw(new Canvas(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)));
	}

	private static ListPreference list(PreferenceFinder finder, String key)
	{
		return (ListPreference) finder.findPreference(key);
	}

	@Test
	public void settingsFollowPremiumAndStoreSensitivity() throws Exception
	{
		// This screen is built before any item is owned, so the premium options are disabled and
		// stay_awake is enabled.
		PreferencesView old = Robolectric.buildActivity(PreferencesView.class).setup().get();
		assertFalse(old.findPreference("match_mode").isEnabled());
		assertFalse(old.findPreference("read_rolls").isEnabled());
		assertTrue(old.findPreference("stay_awake").isEnabled());

		// From here, getPurchases reports one purchase whose productId is premium.
		StandInBillingService.ownForTest("premium");
		DiceRoller dice = Robolectric.buildActivity(DiceRoller.class).setup().get();
		BillingFragment billing = (BillingFragment) dice.getSupportFragmentManager()
				.findFragmentByTag("billing");
		// Billing answers asynchronously, so this polls up to 1000 times, 5 ms apart (about 5 s at
		// most), running the looper each time until the state leaves UNKNOWN.
		for (int i = 0; i < 1000 && billing.helper.getPremiumState() == PremiumState.UNKNOWN; i++) {
			Thread.sleep(5);
			idle();
		}
		// The menu click only records the intent, so the settings activity is built from that
		// intent by hand.
		shadowOf(dice).clickMenuItem(R.id.menu_preferences);
		Intent started = shadowOf(dice).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
		idle();
		PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager()
				.findFragmentByTag("settings");
		PreferenceFinder finder = (PreferenceFinder) f;
		assertTrue(finder.findPreference("dice_style").isEnabled());
		assertTrue(finder.findPreference("play_sound").isEnabled());

		// Expected: 12 entries, index 0 labelled None, index 8 holding the value "2000", and a
		// default value of "400".
		ListPreference delay = list(finder, "animation_length");
		assertEquals(12, delay.getEntries().length);
		assertEquals("None", delay.getEntries()[0]);
		assertEquals("2000", delay.getEntryValues()[8]);
		assertEquals("400", delay.getValue());
		assertEquals(4, list(finder, "orientation").getEntries().length);
		assertEquals("-1", list(finder, "orientation").getEntryValues()[0]);
		ListPreference style = list(finder, "dice_style");
		assertEquals(settings.getString(R.string.numbers), style.getEntries()[1]);
		assertEquals("NUMBERS", style.getEntryValues()[1]);

		ListView rows = (ListView) f.getView().findViewById(android.R.id.list);
		ShakeSensitivityPreference shake = (ShakeSensitivityPreference) finder
				.findPreference("shake_sensitivity");
		// The dialog is opened twice, cancelled first and then confirmed. BUTTON_NEGATIVE is -2
		// and BUTTON_POSITIVE is -1, so the progress is set to 148 and then to 149.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_POSITIVE }) {
			// Position 3 of the preference list is expected to be the shake_sensitivity row;
			// clicking it opens that preference's dialog.
			rows.performItemClick(null, 3, 3);
			idle();
			AlertDialog dialog = (AlertDialog) shake.getDialog();
			SeekBar bar = (SeekBar) dialog.findViewById(SeekBarRes.seekbar_preference_seekbar);
			// A reading of 100 on the second opening shows that the cancelled value of 148 was not
			// kept.
			assertEquals(100, bar.getProgress());
			bar.setProgress(150 + button);
			assertEquals("Sensitivity: " + (150 + button), text(dialog.getWindow()
					.getDecorView(), SeekBarRes.seekbar_preference_current_value));
			dialog.getButton(button).performClick();
			idle();
		}
		// Only the confirmed value is saved: 150 + (-1) = 149.
		assertEquals(149, prefs.getInt("shake_sensitivity", 0));
	}

	@Test
	public void themeChoiceSavedAndDarknessRestartsDice() throws Exception
	{
		ActivityController<DiceRoller> dice = Robolectric.buildActivity(DiceRoller.class).setup();
		// With no scheme chosen yet, DiceRoller starts with the dark theme.
		assertTrue(dice.get().darkTheme);
		assertFalse(dice.get().isFinishing());

		ColorListActivity colors = Robolectric.buildActivity(ColorListActivity.class).setup().get();
		ListView list = (ListView) colors.findViewById(R.id.list);
		// The list has one row for each entry in ColorPalette.SCHEMES.
		assertEquals(ColorPalette.SCHEMES.length, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		ColorPreview preview = (ColorPreview) row.findViewById(R.id.preview);
		draw(preview);
		// Picking row 1 saves position 1, whose scheme is not dark, and closes the list.
		list.performItemClick(row, 1, 1);
		idle();
		assertTrue(colors.isFinishing());
		assertEquals(1, ColorPreferences.getPosition(colors));
		assertFalse(ColorPreferences.getColorScheme(prefs).dark);

		// Resuming after the change of darkness makes DiceRoller finish and start a new
		// DiceRoller. That new activity is built from the recorded intent.
		dice.pause().resume();
		assertTrue(dice.get().isFinishing());
		Intent restart = shadowOf(dice.get()).getNextStartedActivity();
		assertEquals(DiceRoller.class.getName(), restart.getComponent().getClassName());
		DiceRoller light = Robolectric.buildActivity(DiceRoller.class, restart).setup().get();
		idle();
		assertFalse(light.darkTheme);
		assertFalse(light.isFinishing());
		// The restarted activity is light, leaves no theme_restart key in the preferences and adds
		// no fragment tagged tips.
		assertFalse(prefs.contains("theme_restart"));
		assertNull(light.getSupportFragmentManager().findFragmentByTag("tips"));
	}

	@Test
	public void aboutShowsVersionAndOpensPages()
	{
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		idle();
		View root = about.findViewById(R.id.container);
		assertTrue(text(root, R.id.textAbout1).startsWith("A simple dice roller"));
		assertEquals("Version: 1.02", text(root, R.id.textAbout2));
		// The website button starts an ACTION_VIEW intent for url_website, and the rate button
		// starts the market link for the app's package.
		root.findViewById(R.id.buttonWebsite).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(about.getString(R.string.url_website), web.getDataString());
		root.findViewById(R.id.buttonRate).performClick();
		assertEquals("market://details?id=com.p40bg.p40dicer",
				shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void historyListsSharesAndCountsCurrentGame()
	{
		// With no rolls in the fresh database, the container holds a MessageFragment showing
		// info_no_rolls.
		HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		idle();
		Fragment message = empty.getSupportFragmentManager().findFragmentById(R.id.container);
		assertTrue(message instanceof MessageFragment);
		assertEquals(empty.getString(R.string.info_no_rolls), text(message.getView(), R.id.text));

		// Three rolls are appended straight to the current game, and a new HistoryActivity is
		// built so that it reads them.
		Game game = GameDatabase.getInstance(empty).currentGame;
		game.pages.append(new IntPair(1, 2));
		game.pages.append(new IntPair(3, 3));
		game.pages.append(new IntPair(5, 6));
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		idle();
		ListView list = (ListView) history.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		// The list shows the newest roll first: item 0 is (5, 6), and its row is numbered 3
		// because rows count rolls from 1 in the order they were made.
		IntPair newest = (IntPair) list.getAdapter().getItem(0);
		assertEquals(5, newest.first);
		assertEquals(6, newest.second);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3", text(row, R.id.number));
		draw(row);

		shadowOf(history).clickMenuItem(R.id.menu_share);
		Intent chooser = shadowOf(history).getNextStartedActivity();
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text lists rolls oldest first, one "n: a b" line per roll, each ending in a
		// newline.
		assertEquals("1: 1 2\n2: 3 3\n3: 5 6\n", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(history).clickMenuItem(R.id.menu_stats);
		idle();
		StatsFragment stats = null;
		// Finds the StatsFragment added by the stats menu item among the manager's fragments.
		for (Fragment f : history.getSupportFragmentManager().getFragments()) {
			if (f instanceof StatsFragment) {
				stats = (StatsFragment) f;
			}
		}
		View v = stats.getView();
		assertTrue(v.isClickable() && v.getBackground() != null);
		// Counts are per die face over the six faces 1, 2, 3, 3, 5 and 6. Face 3 occurs twice and
		// face 4 never, and the single pair of equal dice is (3, 3).
		assertEquals("3: 2", text(v, R.id.text3));
		assertEquals("4: 0", text(v, R.id.text4));
		assertEquals("double 3: 1", text(v, R.id.textD3));
		assertEquals("doubles: 1", text(v, R.id.textD));
	}
}
