/*
 * Covers the main dice screen in Robolectric, from the roll button through touch, shake, undo and
 * match mode to the stats and the dice grid layout. setUp registers a fresh store and an
 * accelerometer before start() builds the activity with a chosen animation length. start() also
 * caches the DiceView and the current game's roll list. awaitRolls is the common check after a
 * roll: it polls until the expected number of rolls is stored and shuffling has stopped. It then
 * compares the last stored pair with the view and the status text. tearDown runs the activity
 * through its lifecycle and forgets the database so tests stay apart.
 */
package de.evnorel.games.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Sequence;
import de.evnorel.cache.model.Tally;
import de.evnorel.games.dice.normal.NormalFragment;
import de.evnorel.games.dice.normal.Rollable;
import de.evnorel.games.dice.stats.StatsStorage;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DiceScreenTest
{
	private ActivityController<DiceRoller> controller;
	private DiceRoller act;
	private DiceView view;
	private Sequence rolls;
	/**
	 * The accelerometer has to be added to the SensorManager shadow before the activity starts, or
	 * the activity has no sensor to listen to.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void setUp() throws Exception
	{
		Store.register();
		Store.forgetDatabase();
		shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	@After
	public void tearDown() throws Exception
	{
		if (controller != null) {
			// Pausing, stopping and destroying the activity lets it release its listeners and
			// roller before the next test.
			controller.pause().stop().destroy();
		}
		Store.forgetDatabase();
	}

	private static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void start(String animation)
	{
		// The value is in milliseconds as a string. "0" makes rolls finish at once, and larger
		// values animate on the roller thread.
		prefs().edit().putString("animation_length", animation).commit();
		controller = Robolectric.buildActivity(DiceRoller.class).setup();
		act = controller.get();
		idle();
		view = (DiceView) act.findViewById(R.id.diceView);
		// This is the live roll list of the current game, so later size checks see rolls as they
		// are appended.
		rolls = GameDatabase.getInstance(act).currentGame.pages;
	}

	private NormalFragment fragment()
	{
		return (NormalFragment) act.getSupportFragmentManager().findFragmentByTag("content");
	}

	private void click(int id)
	{
		act.findViewById(id).performClick();
		idle();
	}

	private void touch(int action)
	{
		// A touch at (10, 10) is sent through dispatchTouchEvent, so the view's own touch handling
		// runs. The looper is then drained.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		idle();
	}

	private void awaitRolls(int n) throws Exception
	{
		// Waits up to 300 × 10 ms for n rolls to be stored and for the shuffle to end, then checks
		// that the view and the text agree with the last pair. For a last pair (2, 5) after three
		// rolls the text must read rolls: 3, sum: 7.
		for (int i = 0; i < 300 && (rolls.size() < n || view.shuffling); i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(n, rolls.size());
		assertFalse(view.shuffling);
		IntPair last = (IntPair) rolls.get(n - 1);
		List numbers = view.getNumbers();
		assertEquals(Arrays.asList(last.first, last.second), numbers);
		assertEquals(act.getString(R.string.rolls) + ": " + n + ", " + act.getString(R.string.sum)
				+ ": " + (last.first + last.second),
				((TextView) act.findViewById(R.id.textView)).getText());
	}

	private boolean covered() throws Exception
	{
		// covered is private in DiceView, so reflection reads it.
		Field field = DiceView.class.getDeclaredField("covered");
		field.setAccessible(true);
		return field.getBoolean(view);
	}

	private void shake(float x)
	{
		// The event goes straight to the activity's onSensorChanged, with x as the only nonzero
		// axis.
		act.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, 0, 0 }).build());
	}

	@Test
	public void startShowsDiceScreenAndTipsOnce()
	{
		start("0");
		// The first start shows two dice and the tips dialog.
		assertTrue(fragment().isResumed() && view.isShown());
		assertEquals(2, view.getNumberOfDice());
		DialogFragment tips = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("tips");
		assertTrue(tips instanceof StartupTipsDialog && tips.getDialog().isShowing());
		tips.dismiss();
		// After the dialog is dismissed, a pause/resume does not bring it back.
		controller.pause().resume();
		idle();
		assertNull(act.getSupportFragmentManager().findFragmentByTag("tips"));
	}

	@Test
	public void rollButtonRollsInstantlyAndAnimated() throws Exception
	{
		start("0");
		click(R.id.buttonRoll);
		awaitRolls(1);
		// With a 100 ms animation, the next click starts a shuffle instead of recording at once.
		// Until it ends, the roll count stays at 1 and undo is disabled.
		prefs().edit().putString("animation_length", "100").commit();
		controller.pause().resume();
		click(R.id.buttonRoll);
		assertEquals(1, rolls.size());
		assertFalse(act.findViewById(R.id.buttonUndo).isEnabled());
		awaitRolls(2);
		Tally stats = StatsStorage.loadStats(act);
		int sum = 0;
		for (Object count : stats.firstCounts) {
			sum += (Integer) count;
		}
		// Two rolls of two dice add four to the face counts.
		assertEquals(4, sum);
	}

	@Test
	public void rollerTakesAStartThatComesAsItFinishes() throws Exception
	{
		final Semaphore ready = new Semaphore(0);
		// The roller is driven directly. On the first onReady, with no permit released yet, a new
		// roll is started from inside the callback. The test passes only if that start is taken
		// and a second onReady follows within two seconds.
		TimedLoopThread roller = new TimedLoopThread() {
			@Override
			public void onTick() {}

			@Override
			public void onReady()
			{
				if (ready.availablePermits() == 0) {
					startRolling(0, true);
				}
				ready.release();
			}
		};
		roller.delay = 30;
		new Thread(roller).start();
		roller.startRolling(0, true);
		boolean both = ready.tryAcquire(2, 2, TimeUnit.SECONDS);
		roller.running = false;
		// running is cleared and the lock notified so that a thread waiting on the lock wakes and
		// can leave its loop.
		synchronized (roller.lock) {
			roller.lock.notify();
		}
		assertTrue(both);
	}

	@Test
	public void touchShufflesUntilReleased() throws Exception
	{
		start("50");
		touch(MotionEvent.ACTION_DOWN);
		// Waits up to about a second for the press to start shuffling.
		for (int i = 0; i < 100 && !view.shuffling; i++) {
			Thread.sleep(10);
			idle();
		}
		// 150 ms is three times the 50 ms animation, so a held touch keeps shuffling past the
		// animation length without recording a roll.
		Thread.sleep(150);
		idle();
		assertTrue(view.shuffling);
		assertEquals(0, rolls.size());
		// Releasing the touch finishes the roll.
		touch(MotionEvent.ACTION_UP);
		awaitRolls(1);
	}

	@Test
	public void shakeRollsAboveThresholdOnly() throws Exception
	{
		prefs().edit().putBoolean("roll_on_shake", true).putInt("shake_sensitivity", 0).commit();
		start("0");
		SensorManager manager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		// The first reading, all zeros, goes through the manager to the registered listener before
		// the direct shake calls.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 0, 0 }).build());
		// A jolt of 100 right after that first reading does not roll. At sensitivity 0 a later
		// jolt of 20 does not roll either.
		shake(100);
		assertEquals(0, rolls.size());
		Thread.sleep(15);
		shake(20);
		assertEquals(0, rolls.size());
		// At sensitivity 200, read again on resume, the same jolt of 20 does roll.
		prefs().edit().putInt("shake_sensitivity", 200).commit();
		controller.pause().resume();
		Thread.sleep(15);
		shake(20);
		awaitRolls(1);
	}

	@Test
	public void undoRestoresPreviousOrOtherValues() throws Exception
	{
		start("0");
		// Undo stays hidden until there is something to undo.
		assertEquals(View.GONE, act.findViewById(R.id.buttonUndo).getVisibility());
		click(R.id.buttonRoll);
		List first = view.getNumbers();
		// Undoing the only roll leaves no rolls, and each die then shows a value different from
		// the undone one.
		undo();
		assertEquals(0, rolls.size());
		List other = view.getNumbers();
		assertNotEquals(first.get(0), other.get(0));
		assertNotEquals(first.get(1), other.get(1));
		click(R.id.buttonRoll);
		first = view.getNumbers();
		click(R.id.buttonRoll);
		// Undoing the second roll puts the first roll's values back. With one roll left, undo is
		// then disabled.
		undo();
		assertEquals(1, rolls.size());
		assertEquals(first, view.getNumbers());
		assertFalse(act.findViewById(R.id.buttonUndo).isEnabled());
	}

	private void undo()
	{
		// Undo asks for confirmation first. The positive button of the "confirmation" dialog
		// carries it out.
		click(R.id.buttonUndo);
		DialogFragment dialog = (DialogFragment) act.getSupportFragmentManager()
				.findFragmentByTag("confirmation");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void matchModeCompletesAndCovers() throws Exception
	{
		prefs().edit().putBoolean("match_mode", true).putBoolean("roll_complete", true)
				.putBoolean("complete_on_touch", true).commit();
		start("0");
		TextView button = (TextView) act.findViewById(R.id.buttonRoll);
		click(R.id.buttonRoll);
		awaitRolls(1);
		// In match mode a finished roll turns the button into "roll complete", and the dice stay
		// uncovered.
		assertEquals(act.getString(R.string.roll_complete), button.getText());
		assertFalse(covered());
		// This click only completes the roll: it covers the dice and restores the roll label
		// without recording anything.
		click(R.id.buttonRoll);
		assertEquals(1, rolls.size());
		assertTrue(covered());
		assertEquals(act.getString(R.string.roll), button.getText());
		click(R.id.buttonRoll);
		awaitRolls(2);
		// With complete_on_touch, tapping the dice view also completes and covers them.
		click(R.id.diceView);
		assertTrue(covered());
	}

	@Test
	public void matchModeRefusesRollsUntilComplete() throws Exception
	{
		prefs().edit().putBoolean("match_mode", true).putBoolean("roll_complete", true).commit();
		start("0");
		Rollable rollable = fragment();
		rollable.roll();
		awaitRolls(1);
		// A second roll() and a touch are refused while the last roll is not completed.
		rollable.roll();
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(1, rolls.size());
		// Completing through the button lets the next touch roll again.
		click(R.id.buttonRoll);
		touch(MotionEvent.ACTION_DOWN);
		awaitRolls(2);
	}

	@Test
	public void statsCountDoublesInSecondCounts() throws Exception
	{
		start("0");
		int doubles = 0;
		// Rolls until the first double appears, at most 300 times, so the data always holds at
		// least one double.
		for (int i = 0; i < 300 && doubles == 0; i++) {
			click(R.id.buttonRoll);
			IntPair pair = (IntPair) rolls.get(i);
			doubles += pair.first == pair.second ? 1 : 0;
		}
		Integer[] first = new Integer[6];
		Integer[] second = new Integer[6];
		Arrays.fill(first, 0);
		Arrays.fill(second, 0);
		for (int i = 0; i < rolls.size(); i++) {
			IntPair pair = (IntPair) rolls.get(i);
			// Every die adds to firstCounts, and a double adds one more to secondCounts for its
			// face. For example (3, 3) adds 2 to first[2] and 1 to second[2].
			first[pair.first - 1]++;
			first[pair.second - 1]++;
			second[pair.first - 1] += pair.first == pair.second ? 1 : 0;
		}
		Tally stats = StatsStorage.loadStats(act);
		assertEquals(Arrays.asList(first), stats.firstCounts);
		assertEquals(Arrays.asList(second), stats.secondCounts);
	}

	@Test
	public void layoutDiceFillsGrid() throws Exception
	{
		DiceView dice = new DiceView(RuntimeEnvironment.getApplication());
		// A 420 × 320 view. Each row lists the dice count, then the columns, rows, die size and
		// offsets expected.
		dice.layout(0, 0, 420, 320);
		// The numbers fit a die size of the smaller of (420 − 20) / columns and (320 − 20) / rows,
		// with the grid centred. For 5 dice in 3 × 2 that is min(133.3, 150) = 133.3, so offsetX =
		// (420 − 400) / 2 = 10 and offsetY = (320 − 266.7) / 2 = 26.7.
		float[][] expected = { { 1, 1, 1, 300, 60, 10 }, { 2, 2, 1, 200, 10, 60 },
				{ 4, 2, 2, 150, 60, 10 }, { 5, 3, 2, 400 / 3f, 10, 80 / 3f },
				{ 7, 3, 3, 100, 60, 10 } };
		String[] names = { "columns", "rows", "dieSize", "offsetX", "offsetY" };
		for (float[] row : expected) {
			dice.setNumberOfDice((int) row[0]);
			for (int i = 0; i < names.length; i++) {
				Field field = DiceView.class.getDeclaredField(names[i]);
				field.setAccessible(true);
				assertEquals(names[i] + " for " + row[0], row[i + 1],
						((Number) field.get(dice)).floatValue(), 0.01f);
			}
		}
	}
}
