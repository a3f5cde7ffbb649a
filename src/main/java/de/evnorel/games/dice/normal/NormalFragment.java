/*
 * Drives the two-dice screen by wiring the roll button, the undo button and the dice view to
 * listeners, following the view's state and value callbacks, and keeping the roll-count and sum
 * line current. In match mode a roll stays pending (rollComplete false) after it starts, until the
 * roll button, or a tap when complete-on-touch is on, completes it. Completing covers the dice,
 * and the next roll uncovers them. onStart and onStop own the view's roll thread, while onResume
 * and onPause load settings, register listeners and create or release speech and sound. Undo goes
 * through a confirmation dialog whose answer lands in onActivityResult.
 */
package de.evnorel.games.dice.normal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Sequence;
import de.evnorel.games.dice.DiceRollThread;
import de.evnorel.games.dice.DiceView;
import de.evnorel.games.dice.Die;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.RollResultUtil;
import de.evnorel.games.dice.TimedLoopThread;
import de.evnorel.games.dice.model.Callback;
import de.evnorel.games.dice.model.DiceState;
import de.evnorel.games.dice.model.ModeConstants;
import de.evnorel.games.dice.model.StateListener;
import de.evnorel.games.dice.model.ValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class NormalFragment extends Fragment
    implements StateListener, ValueListener, Callback, Rollable
{
	/**
	 * Together with rolling, this decides in isSoundAllowed whether sounds play. It is restored
	 * from the saved bundle in onCreateView.
	 */
	public boolean premium;

	DiceView diceView;

	private Button rollButton;
	public Button undoButton;
	private TextView rollsText;

	/**
	 * Set from preferences in onResume. When false, rolls never wait for completion and this class
	 * never covers the dice.
	 */
	boolean matchMode;

	/**
	 * False while a match-mode roll is pending. It is set false on each ROLLING state and each
	 * value change, and set true when the player completes a roll, after an undo, or when restored
	 * in onResume.
	 */
	public boolean rollComplete = true;
	/**
	 * Cleared by a performed undo and set again by onValueChanged for MODE_ONE, so only one undo
	 * is allowed per such change.
	 */
	public boolean undoPossible = true;

	private boolean showSum;
	private boolean showRollCount = true;
	private boolean rollOnTouch;
	boolean completeOnTouch;
	private boolean readRolls;
	private boolean playSound;

	/**
	 * This class only reads it, to gate sounds through isSoundAllowed and to gate speech in
	 * onValueChanged.
	 */
	public boolean rolling;
	/**
	 * True from the first ROLLING state until the next STILL state, so repeated ROLLING events
	 * start the shake sound only once.
	 */
	boolean shuffling = false;

	TextToSpeech tts;
	private SoundPool soundPool;

	// Sound handling:
	int shakeSoundId = -1;
	private int pourSoundId = -1;

	/**
	 * A value of 0 means no shake stream has been started, so there is nothing to stop.
	 */
	private int shakeStreamId = 0;
	private int pourStreamId = 0;

	/*
	 * interface Rollable
	 */

	@Override
	public void roll()
	{
		// In match mode a pending roll must be completed before a new one starts, but while the
		// dice still shuffle, rolling again is allowed.
		if (matchMode && !rollComplete && !shuffling) {
			return;
		}
		DiceView view = diceView;
		view.setCovered(false);
		view.updateRollState(DiceState.ROLLING);
		// With no animation the values are rolled and drawn at once. Otherwise the roller thread
		// created in onStart animates them.
		if (view.animationLength == 0) {
			view.roll();
			view.postInvalidate();
		} else {
			view.roller.startRolling(0, false);
		}
	}

	/*
	 * sound handling
	 */

	final void playShakeSound()
	{
		// Stopping the previous stream first keeps at most one shake loop playing. A loop count of
		// -1 makes SoundPool repeat the sample until it is stopped.
		if (shakeStreamId != 0) {
			soundPool.stop(shakeStreamId);
		}
		shakeStreamId = soundPool.play(shakeSoundId, 1, 1, 0, -1, 1);
	}

	final boolean isSoundAllowed()
	{
		// This is equivalent to rolling || premium.
		return !(!rolling && !premium);
	}

	/*
	 * fragment stuff
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_normal, container,
		    false);

		diceView = (DiceView) rootView.findViewById(R.id.diceView);
		rollsText = (TextView) rootView.findViewById(R.id.textView);
		// The default count and the preference name "dice" are what onStart uses to read back
		// ndice, values, shuffling and past.
		diceView.setDefaultNumberOfDice(2);
		diceView.setPreferenceName("dice");

		rollButton = (Button) rootView.findViewById(R.id.buttonRoll);
		rollButton.setOnClickListener(new RollClickListener(this));

		undoButton = (Button) rootView.findViewById(R.id.buttonUndo);
		undoButton.setOnClickListener(new UndoClickListener(this));

		diceView.setOnClickListener(new DiceViewClickListener(this));

		// premium stays false when there is no saved bundle. onSaveInstanceState() writes the value
		// read here.
		if (savedInstanceState != null) {
			premium = savedInstanceState.getBoolean("premium", false);
		}

		return rootView;
	}

	@Override
	public void onStateChanged(DiceState state)
	{
		// Undo is usable only while the dice lie still, and updateUndoButton may disable it again.
		undoButton.setEnabled(state == DiceState.STILL);

		new StringBuilder("state: ").append(state);
		if (state == DiceState.ROLLING) {
			rollComplete = false;
			if (!shuffling) {
				// Only the transition into shuffling starts the shake loop, so later ROLLING
				// events don't restart it.
				shuffling = true;
				if (playSound && isSoundAllowed()) {
					playShakeSound();
				}
			}
		} else if (state == DiceState.STILL) {
			if (shuffling) {
				shuffling = false;
				if (playSound && isSoundAllowed()) {
					// On landing, the looping shake stream is stopped and the pour sample plays
					// once, with loop count 0.
					if (shakeStreamId != 0) {
						soundPool.stop(shakeStreamId);
					}
					pourStreamId = soundPool.play(pourSoundId, 1, 1, 0, 0, 1);
				}
			}
		}
		// rollComplete may just have become false, so the covering is refreshed for every state.
		updateCovered();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Restore the dice state from the preferences and start the roll thread
		DiceView view = diceView;
		view.setWillNotDraw(false);
		SharedPreferences pref = view.getContext().getSharedPreferences(
		    view.preferenceName, 0);
		// When nothing was saved, this falls back to the view's default dice count, which
		// onCreateView sets to two.
		int numberOfDice = pref.getInt("ndice", view.defaultNumberOfDice);
		String values = pref.getString("values", null);
		view.shuffling = pref.getBoolean("shuffling", false);
		view.startOffset = pref.getInt("past", 0);
		view.setNumberOfDiceInternal(numberOfDice);
		if (values != null) {
			// Values are stored comma separated, one per die. An entry that fails to parse leaves
			// its die unchanged but still uses up its slot, and entries beyond the dice count are
			// ignored. For example, "4,x,6" with three dice sets die 0 to 4, leaves die 1 alone
			// and sets die 2 to 6.
			String[] parts = values.split(",");
			int index = 0;
			for (String part : parts) {
				try {
					int value = Integer.parseInt(part);
					((Die) view.dice.get(index)).value = value;
				} catch (NumberFormatException ex) {
					// skip values that cannot be parsed
				}
				index++;
				if (index >= view.dice.size()) {
					break;
				}
			}
		}
		view.layoutDice();
		view.postInvalidate();
		// Each call to onStart() creates a fresh roller thread, which onStop() stops.
		view.roller = new DiceRollThread(view, (byte) 0);
		view.rollThread = new Thread(view.roller);
		view.rollThread.start();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Stop the roll thread of the dice view
		TimedLoopThread roller = diceView.roller;
		// Clearing running and then notifying while holding roller.lock wakes a thread waiting on
		// that lock, so it can see the cleared flag.
		roller.running = false;
		synchronized (roller.lock) {
			roller.lock.notify();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// onCreateView() reads this value back.
		outState.putBoolean("premium", premium);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		SharedPreferences pref = PreferenceManager
		    .getDefaultSharedPreferences(getActivity());

		// Each setting is reread on every resume, so changes made elsewhere apply when the user
		// returns.
		showSum = pref.getBoolean(getString(R.string.pref_key_show_sum), true);
		matchMode = pref.getBoolean(getString(R.string.pref_key_match_mode), false);
		// rollComplete and undoPossible come back from the values onPause saved, so a pending
		// match roll survives leaving the screen.
		rollComplete = pref
		    .getBoolean(getString(R.string.pref_key_roll_complete), false);
		undoPossible = pref.getBoolean(getString(R.string.pref_key_undo_possible),
		    true);

		// Listeners are registered here and removed in onPause(), so callbacks only arrive between
		// the two.
		diceView.rollStateListeners.add(this);
		diceView.numbersListeners.add(this);
		diceView.dieListeners.add(this);

		rollOnTouch = pref.getBoolean(getString(R.string.pref_key_roll_on_touch), true);
		completeOnTouch = pref.getBoolean(getString(R.string.pref_key_complete_on_touch),
		    false);
		playSound = pref.getBoolean(getString(R.string.pref_key_play_sound), true);
		readRolls = pref.getBoolean(getString(R.string.pref_key_read_rolls), true);

		// The rolls line is shown when either the sum or the roll count is wanted.
		boolean show = false;
		show |= showSum || showRollCount;
		rollsText.setVisibility(show ? View.VISIBLE : View.GONE);
		diceView.setPlaySound(playSound);

		// Takes over the shuffling flag the view restored in onStart, so sound and buttons match a
		// roll that was still in progress.
		shuffling = diceView.shuffling;
		new StringBuilder("onResume() shuffling: ").append(shuffling);

		// Brings touch-rolling, the text, the button label, the undo state and the covering in
		// line with the freshly read settings.
		updateRollOnTouch();
		updateRollText();
		updateRollButton();
		updateUndoButton();
		updateCovered();

		// tts and soundPool exist only while their setting is on. onPause() releases them under the
		// same flags.
		if (readRolls) {
			tts = new TextToSpeech(getActivity(), new TtsInitListener(this));
		}

		if (playSound) {
			// At most two streams play at once, which is enough for the shake loop and the pour
			// sound.
			soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

			// Loading is asynchronous, so SoundLoadListener starts the shake loop if the shake
			// sample finishes loading while the dice already shuffle.
			shakeSoundId = soundPool.load(getContext(), R.raw.shake1, 1);
			pourSoundId = soundPool.load(getContext(), R.raw.pour1, 1);
		}

		diceView.loadPreferences();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		new StringBuilder("onPause() shuffling: ").append(shuffling);

		SharedPreferences pref = PreferenceManager
		    .getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor edit = pref.edit();
		// These are saved under the keys onResume() reads, so match state survives a pause.
		edit.putBoolean(getString(R.string.pref_key_roll_complete), rollComplete);
		edit.putBoolean(getString(R.string.pref_key_undo_possible), undoPossible);
		edit.commit();

		diceView.rollStateListeners.remove(this);
		diceView.numbersListeners.remove(this);
		diceView.dieListeners.remove(this);

		diceView.saveState();

		// Relies on readRolls and playSound being unchanged since onResume, since onResume is the
		// only place that assigns them.
		if (readRolls) {
			tts.shutdown();
		}

		if (playSound) {
			soundPool.release();
			soundPool = null;
		}
	}

	/*
	 * General
	 */

	public final void updateRollText()
	{
		// Once the fragment is detached there is no activity for the database or the strings, so
		// nothing is updated.
		if (getActivity() == null) {
			return;
		}

		int sum = 0;
		for (Integer i : (List<Integer>) diceView.getNumbers()) {
			sum += i;
		}
		// The roll count is the number of pages stored for the current game in GameDatabase.
		int numberOfRolls = GameDatabase.getInstance(getActivity()).currentGame.pages
		    .size();

		// Example: dice showing 3 and 4, with five stored rolls and both flags on, give the rolls
		// label, ": 5, ", the sum label and ": 7".
		StringBuilder b = new StringBuilder();
		if (showRollCount) {
			b.append(getString(R.string.rolls)).append(": ").append(numberOfRolls);
		}
		if (showSum) {
			if (showRollCount) b.append(", ");
			b.append(getString(R.string.sum)).append(": ").append(sum);
		}
		this.rollsText.setText(b.toString());
	}

	public final void updateUndoButton()
	{
		// This only ever disables the button, and does so when a match roll is complete, undo was
		// already used, or the dice are shuffling. Enabling happens in onStateChanged.
		if (!matchMode || !rollComplete) {
			if (undoPossible && !shuffling) {
				return;
			}
		}
		undoButton.setEnabled(false);
	}

	public final void updateRollButton()
	{
		// In match mode a pending roll shows the roll_complete label, matching RollClickListener,
		// which then completes the roll instead of rolling.
		if (!matchMode) {
			rollButton.setText(R.string.roll);
		} else {
			if (rollComplete || shuffling) {
				rollButton.setText(R.string.roll);
			} else {
				rollButton.setText(R.string.roll_complete);
			}
		}
	}

	public final void updateRollOnTouch()
	{
		// Touch-rolling needs the setting and must not bypass a pending match roll, the same
		// condition roll() checks.
		diceView.setRollOnTouchView(rollOnTouch
		    && (rollComplete || shuffling || !matchMode));
	}

	public final void updateCovered()
	{
		// The dice are hidden only once a match-mode roll is complete, and starting a roll
		// uncovers them.
		diceView.setCovered(matchMode && rollComplete);
		diceView.postInvalidate();
	}

	/*
	 * interface ValueListener
	 */

	@Override
	public final void onValueChanged(int index)
	{
		updateRollText();
		// Any value change leaves the roll pending again.
		rollComplete = false;

		if (index == ModeConstants.MODE_ONE) undoPossible = true;

		if (matchMode) {
			updateRollOnTouch();
			updateRollButton();
			updateUndoButton();
		}

		// new Handler() binds to the calling thread's Looper. The task copies the dice values when
		// it is created here, and it speaks them 300 ms later.
		if (readRolls && index == ModeConstants.MODE_ONE && rolling) {
			new Handler().postDelayed(new SpeakRollsTask(this), 300);
		}
	}

	/*
	 * interface Callback
	 */

	@Override
	public final void onAction()
	{
		// A Callback action only refreshes the rolls line.
		updateRollText();
	}

	/*
	 * activity results
	 */

	static final int REQUEST_CONFIRM_UNDO = 1;

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
	    Intent data)
	{
		switch (requestCode) {
		// Only a confirmed undo (RESULT_OK) changes anything, so a cancelled dialog leaves state
		// and buttons untouched.
		case REQUEST_CONFIRM_UNDO:
			switch (resultCode) {
			case Activity.RESULT_OK:
				if (undoPossible) {
					GameDatabase database = GameDatabase.getInstance(getActivity());
					Sequence rolls = database.currentGame.pages;
					int n = rolls.size();
					// With no stored rolls there is nothing to undo, but the buttons are still
					// refreshed below.
					if (n != 0) {
						// Read before removal because the one-roll case needs the removed values.
						IntPair currentRoll = (IntPair) rolls.get(n - 1);
						try {
							rolls.removeAt(n - 1);
						} catch (de.evnorel.f.b.DatabaseException e) {
							// ignore
						}
						IntPair rollToSetTo;
						if (n == 1) {
							// There is currently only one roll for this game,
							// so
							// let's roll the dice virtually
							Random random = new Random();
							// Make sure each die gets a value different from
							// its current one
							List<Integer> ones = RollResultUtil
							    .toList(currentRoll);
							List<Integer> results = new ArrayList<Integer>();
							// Each die is redrawn from 1 to 6 until it differs from its current
							// face. For example, a current 3 and 5 can become 1 and 3, but the
							// first die never stays 3 and the second never stays 5.
							for (int i = 0; i < ones.size(); i++) {
								int currentInt = ones.get(i);
								while (true) {
									currentInt = random.nextInt(6) + 1;
									if (currentInt == ones.get(i)) continue;
									break;
								}
								results.add(currentInt);
							}

							// The pair takes the first two drawn values.
							rollToSetTo = new IntPair(results.get(0),
							    results.get(1));
						} else {
							// There is more than one roll: fetch previous
							// roll
							rollToSetTo = (IntPair) rolls.get(n - 2);
						}
						diceView.setNumbers(rollToSetTo);
						// A second undo is blocked until onValueChanged sets undoPossible again.
						// The restored roll counts as complete, so in match mode it is covered.
						undoPossible = false;
						rollComplete = true;
						updateCovered();
					}
				}

				updateRollButton();
				updateRollOnTouch();
				updateUndoButton();
				break;
			}
			break;
		}
	}

}
