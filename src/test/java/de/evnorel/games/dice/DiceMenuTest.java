/*
 * Exercises the dice roller's options menu and startup behaviour in Robolectric. Each test sets
 * preferences or the billing service first and then builds a DiceRoller activity. It then drives
 * menu items, dialogs and lifecycle calls, and checks views, window flags, SharedPreferences and
 * the GameDatabase. The shared helpers commit preferences synchronously and drain the main looper
 * after each action, so posted work has run before anything is asserted. The database is
 * registered and forgotten before each test, and the owned billing item is cleared after it, so
 * tests do not share state.
 */
package de.evnorel.games.dice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.StandInBillingService;
import com.p40bg.p40dicer.R;

import de.evnorel.billing.BillingFragment;
import de.evnorel.billing.PremiumState;
import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Ranking;
import de.evnorel.games.dice.dialog.MessageDialogFragment;
import de.evnorel.games.dice.normal.NormalFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class DiceMenuTest
{
	@Before
	public void setUp() throws Exception
	{
		// Some tests call setUp again partway through, after writing, so that the game read back
		// afterwards comes through a freshly registered Store.
		Store.register();
		Store.forgetDatabase();
	}

	@After
	public void tearDown()
	{
		// Clears any item a test marked as owned, so premium from soundsAndSpeechOnlyWithPremium
		// does not carry into the next test.
		StandInBillingService.ownForTest(null);
	}

	private static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Accepts only a Boolean or a String, and any other value fails the String cast. The key is
	 * the resource string behind the id.
	 */
	private static void put(int key, Object value)
	{
		String k = RuntimeEnvironment.getApplication().getString(key);
		SharedPreferences.Editor e = prefs().edit();
		if (value instanceof Boolean) {
			e.putBoolean(k, (Boolean) value);
		} else {
			e.putString(k, (String) value);
		}
		// commit is synchronous, so an activity built right after this call already sees the
		// value.
		e.commit();
	}

	private static void idle(long ms)
	{
		// Advances the paused main looper's clock by ms and runs every message due in that span.
		// With 0 it runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static DiceRoller menu(DiceRoller a, int id)
	{
		// Calls the handler directly with a RoboMenuItem carrying only the id. The looper is then
		// drained so that dialogs shown through fragment transactions exist before the caller
		// looks them up by tag.
		a.onOptionsItemSelected(new RoboMenuItem(id));
		idle(0);
		return a;
	}

	private static Fragment tag(DiceRoller a, String tag)
	{
		return a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private static AlertDialog dialog(DiceRoller a, String tag)
	{
		return (AlertDialog) ((android.support.v4.app.DialogFragment) tag(a, tag)).getDialog();
	}

	/**
	 * The billing fragment settles its premium state off the main thread. This polls up to 300
	 * times at 10 ms, about three seconds, draining the looper each time so posted callbacks run.
	 * One more drain after the loop lets the last state change reach the UI. It returns even if
	 * the state is still UNKNOWN.
	 */
	private static DiceRoller waitPremium(DiceRoller a) throws Exception
	{
		BillingFragment b = (BillingFragment) tag(a, "billing");
		for (int i = 0; i < 300 && b.helper.getPremiumState() == PremiumState.UNKNOWN; i++) {
			Thread.sleep(10);
			idle(0);
		}
		idle(0);
		return a;
	}

	private static String text(DiceRoller a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Turns off the tips dialog and sets animation length "0" before setup, so rolls complete
	 * without a delay and no dialog covers the screen.
	 */
	private static ActivityController<DiceRoller> start()
	{
		put(R.string.pref_key_show_tips, false);
		put(R.string.pref_key_animation_length, "0");
		return Robolectric.buildActivity(DiceRoller.class).setup();
	}

	/**
	 * Each click is one roll. The looper is drained once at the end, and the animation is already
	 * off from start.
	 */
	private static DiceRoller rolled(int rolls)
	{
		DiceRoller a = start().get();
		for (int i = 0; i < rolls; i++) {
			a.findViewById(R.id.buttonRoll).performClick();
		}
		idle(0);
		return a;
	}

	@Test
	public void soundsAndSpeechOnlyWithPremium() throws Exception
	{
		// A null SKU means nothing is owned. "premium" owns the premium item, so the same roll is
		// checked once without premium and once with it.
		for (String sku : new String[] { null, "premium" }) {
			StandInBillingService.ownForTest(sku);
			DiceRoller a = waitPremium(rolled(0));
			a.findViewById(R.id.buttonRoll).performClick();
			idle(300);
			NormalFragment f = (NormalFragment) tag(a, "content");
			// soundPool is private in NormalFragment, so reflection reaches it to get the
			// ShadowSoundPool that records played resources.
			Field pool = NormalFragment.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			ShadowSoundPool s = shadowOf((android.media.SoundPool) pool.get(f));
			TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
			DiceView v = (DiceView) a.findViewById(R.id.diceView);
			boolean premium = sku != null;
			assertEquals(premium, s.wasResourcePlayed(R.raw.shake1));
			assertEquals(premium, s.wasResourcePlayed(R.raw.pour1));
			// With premium the last spoken text is the two dice joined by ", ", for example "3,
			// 5". Without premium nothing is spoken, so the shadow returns null.
			assertEquals(premium ? v.getNumbers().get(0) + ", " + v.getNumbers().get(1) : null,
					shadowOf(tts).getLastSpokenText());
		}
	}

	@Test
	public void tipsPagedDismissedAndReopened()
	{
		// Built without start(), so the tips preference keeps its default and the dialog appears
		// on startup.
		DiceRoller a = Robolectric.buildActivity(DiceRoller.class).setup().get();
		AlertDialog d = dialog(a, "tips");
		TextView t = (TextView) d.findViewById(R.id.text);
		assertEquals(a.getString(R.string.dialog_startup_text1), t.getText().toString());
		// -2 is DialogInterface.BUTTON_NEGATIVE, the back button, which is disabled on the first
		// page.
		assertFalse(d.getButton(-2).isEnabled());
		// BUTTON_NEUTRAL pages forward. Four clicks end on the fourth text with the neutral button
		// disabled.
		for (int i = 0; i < 4; i++) {
			d.getButton(-3).performClick();
		}
		assertEquals(a.getString(R.string.dialog_startup_text4), t.getText().toString());
		assertFalse(d.getButton(-3).isEnabled());
		// One step back from the last page shows the third text, and the dialog stays open.
		d.getButton(-2).performClick();
		assertEquals(a.getString(R.string.dialog_startup_text3), t.getText().toString());
		assertTrue(d.isShowing());
		((CheckBox) d.findViewById(R.id.check)).setChecked(true);
		// Positive with the box checked dismisses the dialog and stores show_tips as false.
		d.getButton(-1).performClick();
		idle(0);
		assertFalse(d.isShowing());
		assertFalse(prefs().getBoolean(a.getString(R.string.pref_key_show_tips), true));
		// Opening tips from the menu shows the dialog again, with the checkbox reflecting the
		// stored choice.
		d = dialog(menu(a, R.id.menu_tips), "tips");
		assertTrue(d.isShowing());
		assertTrue(((CheckBox) d.findViewById(R.id.check)).isChecked());
		// A new activity reads show_tips as false and adds no tips fragment.
		assertNull(tag(Robolectric.buildActivity(DiceRoller.class).setup().get(), "tips"));
	}

	@Test
	public void resetDeletesRollsAndResetsTime() throws Exception
	{
		DiceRoller a = rolled(2);
		Game game = GameDatabase.getInstance(a).currentGame;
		// An old time of 1000 ms lets the test prove that reset stamps a later time.
		game.setTime(new DateTime(1000));
		assertEquals(2, game.pages.size());
		menu(a, R.id.menu_reset);
		assertEquals(0, game.pages.size());
		assertTrue(game.getTime().getMillis() > 1000);
		assertTrue(text(a, R.id.textView).startsWith(a.getString(R.string.rolls) + ": 0"));
		// Re-registering the Store and reading currentGame again shows that the emptied pages and
		// the new time were written out, not only changed in memory.
		setUp();
		Game stored = GameDatabase.getInstance(a).currentGame;
		assertEquals(0, stored.pages.size());
		assertEquals(game.getTime().getMillis(), stored.getTime().getMillis());
	}

	@Test
	public void saveNamedCopy()
	{
		// Saving with no rolls must not open the name dialog and must show the no-rolls message.
		DiceRoller a = menu(rolled(0), R.id.menu_save);
		assertNull(tag(a, "save-game"));
		boolean message = false;
		// The message dialog has no tag, so every fragment is scanned for a MessageDialogFragment
		// whose message view shows that text.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			message |= f instanceof MessageDialogFragment && ((TextView) ((MessageDialogFragment) f)
					.getDialog().findViewById(android.R.id.message)).getText().toString()
					.equals(a.getString(R.string.error_no_rolls));
		}
		assertTrue(message);
		a.findViewById(R.id.buttonRoll).performClick();
		AlertDialog d = dialog(menu(a, R.id.menu_save), "save-game");
		EditText name = (EditText) d.findViewById(R.id.input);
		// -1 is BUTTON_POSITIVE. It is enabled only while the name is not empty, and it turns off
		// again after the text is cleared.
		assertFalse(d.getButton(-1).isEnabled());
		name.setText("Mine");
		assertTrue(d.getButton(-1).isEnabled());
		name.setText("");
		assertFalse(d.getButton(-1).isEnabled());
		name.setText("Mine");
		d.getButton(-1).performClick();
		idle(0);
		GameDatabase db = GameDatabase.getInstance(a);
		// The named copy is read at index 1 of listGames, with rank 1. It carries the current
		// game's time and the same first roll, while the current game keeps its single roll.
		Ranking saved = (Ranking) db.gameDao.listGames().get(1);
		assertEquals("Mine", saved.getName());
		assertEquals(1, saved.rank);
		assertEquals(db.currentGame.getTime(), saved.getTime());
		assertEquals(RollResultUtil.toList((IntPair) db.currentGame.pages.get(0)),
				RollResultUtil.toList((IntPair) db.gameDao.loadGame(saved.getId()).pages.get(0)));
		assertEquals(1, db.currentGame.pages.size());
	}

	@Test
	public void shareChooser()
	{
		DiceRoller a = menu(rolled(0), R.id.menu_share);
		// The share action starts a chooser wrapping the send intent. The send intent's text is
		// the app's store listing message.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Roll dice with this app: http://play.google.com/store/apps/details?id="
				+ "com.p40bg.p40dicer", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void screenOnOrientationFullscreen()
	{
		// Stay-awake off, orientation "0" and fullscreen on, written before the activity is built
		// so setup reads them.
		put(R.string.pref_key_stay_awake, false);
		put(R.string.pref_key_orientation, "0");
		put(R.string.pref_key_fullscreen, true);
		ActivityController<DiceRoller> c = Robolectric.buildActivity(DiceRoller.class).setup();
		DiceRoller a = c.get();
		assertEquals(0, a.getRequestedOrientation());
		// Right after setup both window bits are set, even with stay-awake off.
		assertFlags(a, 128 | 1024);
		put(R.string.pref_key_stay_awake, true);
		// "x" does not parse as an orientation, and the requested orientation falls back to -1
		// after resume.
		put(R.string.pref_key_orientation, "x");
		put(R.string.pref_key_fullscreen, false);
		// The pause/resume pair makes the activity read the changed preferences again.
		c.pause().resume();
		idle(3000);
		assertEquals(-1, a.getRequestedOrientation());
		// With stay-awake on, bit 128 is still set three seconds after resume, and bit 1024 is
		// gone with fullscreen off.
		assertFlags(a, 128);
		put(R.string.pref_key_stay_awake, false);
		c.pause().resume();
		// With stay-awake off, bit 128 lingers after resume: it is still set at 2900 ms and
		// cleared by 3000 ms.
		idle(2900);
		assertFlags(a, 128);
		idle(100);
		assertFlags(a, 0);
	}

	private static void assertFlags(DiceRoller a, int flags)
	{
		// Masks the window flags down to the two bits under test, so other flags the platform sets
		// do not affect the comparison.
		assertEquals(flags, a.getWindow().getAttributes().flags & (128 | 1024));
	}

	@Test
	public void diceStateAndGameKept() throws Exception
	{
		ActivityController<DiceRoller> c = start();
		DiceRoller a = c.get();
		a.findViewById(R.id.buttonRoll).performClick();
		DiceView v = (DiceView) a.findViewById(R.id.diceView);
		// Fixed values let the pause below be checked for what it writes to the "dice"
		// preferences.
		v.setNumbers(Arrays.asList(3, 5));
		c.pause();
		SharedPreferences dice = a.getSharedPreferences("dice", 0);
		// Pausing stores the values as a comma-joined string plus the dice count.
		assertEquals("3,5", dice.getString("values", null));
		assertEquals(2, dice.getInt("ndice", 0));
		long id = GameDatabase.getInstance(a).getCurrentGameId();
		// Rewrites the saved state to three dice with one unreadable entry, to see how the restore
		// handles it.
		dice.edit().putInt("ndice", 3).putString("values", "4,x,6,2").commit();
		setUp();
		// After a fresh activity, the three dice come back with entries 0 and 2 read from the
		// string. The game id is unchanged, so the same current game is reopened.
		v = (DiceView) rolled(0).findViewById(R.id.diceView);
		assertEquals(3, v.getNumberOfDice());
		assertEquals(4, v.getNumbers().get(0));
		assertEquals(6, v.getNumbers().get(2));
		assertEquals(id, GameDatabase.getInstance(a).getCurrentGameId());
		// A saved shuffle in progress with 100 ms past makes the restored view start its shuffle
		// at offset 100.
		dice.edit().putBoolean("shuffling", true).putInt("past", 100).commit();
		setUp();
		v = (DiceView) rolled(0).findViewById(R.id.diceView);
		assertEquals(100, v.startOffset);
		Game game = GameDatabase.getInstance(a).currentGame;
		// The resumed shuffle finishes on its own thread. The loop polls up to about three seconds
		// until it records the second roll.
		for (int i = 0; i < 300 && game.pages.size() < 2; i++) {
			Thread.sleep(10);
			idle(0);
		}
		assertEquals(2, game.pages.size());
		assertFalse(v.shuffling);
	}

	@Test
	public void oldStatsMigrated()
	{
		// Each case is the last seen version, the stored stats before the activity is created, and
		// the stats expected afterwards.
		String six = "1,2,3,4,5,6";
		String zeros = "0,0,0,0,0,0,0,0,0,0,0,0";
		// Version 7 with six counts is padded with six zeros. A wrong length or an unparsable
		// entry becomes twelve zeros. Twelve valid counts stay as they are, and version 8 data is
		// left untouched.
		String[][] cases = { { "7", six, six + ",0,0,0,0,0,0" }, { "0", "1,2,3", zeros },
				{ "7", "1,x,3,4,5,6", zeros }, { "7", zeros.replace('0', '9'), zeros.replace('0', '9') },
				{ "8", six, six } };
		SharedPreferences p = prefs();
		String stats = RuntimeEnvironment.getApplication().getString(R.string.pref_key_stats);
		String seen = RuntimeEnvironment.getApplication().getString(R.string.pref_key_last_seen_version);
		for (String[] c : cases) {
			p.edit().putInt(seen, Integer.parseInt(c[0])).putString(stats, c[1]).commit();
			// create() is enough to run the migration, with no need for the full setup.
			Robolectric.buildActivity(DiceRoller.class).create();
			assertEquals(c[2], p.getString(stats, null));
			// Every case ends with last seen version 8, whatever it started at.
			assertEquals(8, p.getInt(seen, 0));
		}
	}
}
