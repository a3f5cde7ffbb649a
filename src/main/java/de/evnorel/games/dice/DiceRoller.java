/*
 * Main screen activity. It hosts the dice fragment, applies the shake, orientation, stay-awake and
 * theme preferences on every resume, shows or hides menu items by premium state, and sends menu
 * choices to other screens, the purchase flow, saving or resetting. onCreate has to run first,
 * because it sets the fragment, sensor, handler and billing fields that later callbacks use.
 * Accelerometer readings pass through onSensorChanged, which filters gravity out and calls the
 * roll listener when the remaining acceleration per millisecond passes the threshold set in
 * onResume. Billing callbacks refresh the menu and the roll button whenever the premium state may
 * have changed.
 */
package de.evnorel.games.dice;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.p40bg.p40dicer.R;

import de.evnorel.version.VersionChecker;
import de.evnorel.billing.BillingCallback;
import de.evnorel.billing.BillingController;
import de.evnorel.billing.BillingFragment;
import de.evnorel.billing.PremiumState;
import de.evnorel.billing.iab.IabHelper;
import de.evnorel.billing.iab.IabResult;
import de.evnorel.billing.iab.OnPurchaseFinishedListener;
import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.Sequence;
import de.evnorel.cache.model.Tally;
import de.evnorel.games.dice.about.AboutActivity;
import de.evnorel.games.dice.color.ColorListActivity;
import de.evnorel.games.dice.color.ColorPreferences;
import de.evnorel.games.dice.color.ColorScheme;
import de.evnorel.games.dice.dialog.MessageDialogHelper;
import de.evnorel.games.dice.model.ValueListener;
import de.evnorel.games.dice.games.GamesActivity;
import de.evnorel.games.dice.history.HistoryActivity;
import de.evnorel.games.dice.normal.NormalFragment;
import de.evnorel.games.dice.normal.Rollable;
import de.evnorel.games.dice.preference.PreferenceToggles;
import de.evnorel.games.dice.preference.PreferencesView;
import de.evnorel.games.dice.preference.SettingsActivity;
import de.evnorel.games.dice.stats.StatsActivity;
import de.evnorel.games.dice.stats.StatsStorage;

/**
 * Main activity of the application: shows the game view and handles the main
 * menu as well as accelerometers.
 */
public class DiceRoller extends ThemedActivity implements SensorEventListener,
		BillingCallback, NameSaveCallback
{

	/**
	 * Listen for value changes.
	 */
	private ValueListener themeListener;

	/**
	 * Tell if the activity was started for the first time.
	 */
	private boolean firstResume = true;

	/**
	 * Tell if rolling on shake is used.
	 */
	private boolean rollOnShake = false;

	/**
	 * Tell if the screen is kept on permanently.
	 */
	boolean stayAwake = false;

	/**
	 * Hold a listener to get notified when the roll button has been clicked.
	 */
	private Rollable rollListener;

	/**
	 * The handler is used to listen for delayed messages.
	 */
	private RollScreenHandler handler;

	// Components for shake-gesture handling: sensor manager for the
	// accelerometer sensor
	private SensorManager sensorManager;
	/**
	 * Stays null when the device has no accelerometer, so both registering and unregistering the
	 * listener check it.
	 */
	private Sensor accelerometer;
	/**
	 * Recomputed from the sensitivity preference on every resume; 1000 only applies before the
	 * first resume.
	 */
	private double shakeThreshold = 1000;
	/**
	 * Time of the last processed sensor event, not only of the last shake. Zero means no reading
	 * yet, so the next reading just seeds gravity.
	 */
	private long lastShakeTime = 0;
	/**
	 * Running low-pass estimate of gravity, carried from one sensor event to the next.
	 */
	private final float gravity[] = new float[3];
	private final float linearAcceleration[] = new float[3];

	// Component keeping track of billing data
	private BillingFragment billing = null;

	/**
	 * The game fragment.
	 */
	private NormalFragment gameFragment;

	/**
	 * Billing became ready, so the premium state may be known now; menu items and the roll button
	 * are rebuilt from it.
	 */
	@Override
	public final void onHelperReady()
	{
		refreshMenu();
	}

	@Override
	public final void onPendingAction()
	{
		refreshMenu();
	}

	/**
	 * The same object must be a NormalFragment that also implements Rollable and ValueListener,
	 * otherwise one of the casts throws.
	 */
	private void bindFragments(android.support.v4.app.Fragment fragment)
	{
		gameFragment = (NormalFragment) fragment;
		rollListener = (Rollable) fragment;
		themeListener = (ValueListener) fragment;
	}

	private void showTips()
	{
		StartupTipsDialog dialog = new StartupTipsDialog();
		dialog.show(getSupportFragmentManager(), "tips");
	}

	/**
	 * Start (or restart) the on-screen timeout for the screen.
	 */
	private void startStayAwakeTimer()
	{
		// The flag takes effect right away. Removing any pending message 1 before posting a new
		// one restarts the three-second countdown instead of queuing several.
		keepScreenOn();
		// Postpone screen dimming / switch-off
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3 * 1000);
	}

	/**
	 * Apply the flag to keep the screen on.
	 */
	private void keepScreenOn()
	{
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Let the billing helper handle the result first, if there is one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The purchase helper gets the first chance to consume the result. Only when it is absent
		// or declines the result does the normal activity handling run.
		BillingController controller = billing.helper;
		if (controller.iabHelper == null
				|| !controller.iabHelper.handleActivityResult(requestCode,
						resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// Runs on every creation but returns early unless the stored app version differs from the
		// current one.
		checkVersion();

		android.support.v4.app.Fragment fragment = null;
		boolean hasView = false;
		// After recreation the fragment manager has already restored the fragment tagged
		// "content"; rebinding to it avoids adding a second copy.
		if (savedInstanceState != null) {
			fragment = getSupportFragmentManager().findFragmentByTag("content");
			if (fragment != null) {
				hasView = true;
				bindFragments(fragment);
			}
		}
		if (!hasView) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			NormalFragment rollFragment = new NormalFragment();
			ft.add(R.id.content_frame, rollFragment, "content");
			ft.commit();
			// The fields are bound right away, before the committed transaction has executed, so
			// they refer to the new fragment even though its views may not exist yet.
			bindFragments(rollFragment);
		}

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		handler = new RollScreenHandler(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (savedInstanceState != null) {
			// "started" is written in onSaveInstanceState, so a restored activity skips the
			// first-resume tips.
			firstResume = !savedInstanceState.getBoolean("started", false);
		}

		FragmentManager manager = getSupportFragmentManager();
		// The headless billing fragment is looked up by tag so the same instance survives
		// recreation.
		billing = (BillingFragment) manager.findFragmentByTag("billing");
		if (billing == null) {
			billing = new BillingFragment();
			manager.beginTransaction().add(billing, "billing").commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		// Runs the purchase flow inline. The helper checks can throw, and the outer catch turns
		// any exception into a toast. After flagStartAsync, each failure path calls
		// endAsyncOperation and reports an IabResult to the listener if one is set.
		case R.id.menu_premium: {
			BillingController controller = billing.helper;
			try {
				IabHelper helper = controller.iabHelper;
				Activity activity = controller.activity;
				OnPurchaseFinishedListener listener = controller.purchaseListener;
				helper.checkNotDisposed();
				helper.checkSetupDone("launchPurchaseFlow");
				helper.flagStartAsync("launchPurchaseFlow");
				if ("inapp".equals("subs") && !helper.subscriptionsSupported) {
					IabResult result = new IabResult(-1009,
							"Subscriptions are not available.");
					helper.endAsyncOperation();
					if (listener != null) {
						listener.onPurchaseFinished(result, null);
					}
				} else {
					try {
						new StringBuilder("Constructing buy intent for ")
								.append("premium").append(", item type: ")
								.append("inapp");
						Bundle buyIntentBundle = helper.service.getBuyIntent(3,
								helper.context.getPackageName(), "premium",
								"inapp", "");
						int response = IabHelper
								.getResponseCode(buyIntentBundle);
						// Any nonzero response code counts as failure.
						if (response != 0) {
							new StringBuilder(
									"Unable to buy item, Error response: ")
									.append(IabHelper
											.describeResponse(response));
							helper.endAsyncOperation();
							IabResult result = new IabResult(response,
									"Unable to buy item");
							if (listener != null) {
								listener.onPurchaseFinished(result, null);
							}
						} else {
							PendingIntent pendingIntent = (PendingIntent) buyIntentBundle
									.getParcelable("BUY_INTENT");
							new StringBuilder("Launching buy intent for ")
									.append("premium")
									.append(". Request code: 10001");
							// Request code 10001 is stored on the helper and also passed to
							// startIntentSenderForResult. The reply returns through
							// onActivityResult, which hands it to the helper first.
							helper.requestCode = 10001;
							helper.purchaseListener = listener;
							helper.purchaseItemType = "inapp";
							activity.startIntentSenderForResult(
									pendingIntent.getIntentSender(), 10001,
									new Intent(), 0, 0, 0);
						}
					} catch (IntentSender.SendIntentException e) {
						// Each catch ends the async operation and reports its own result code to
						// the listener.
						e.printStackTrace();
						helper.endAsyncOperation();
						IabResult result = new IabResult(-1004,
								"Failed to send intent.");
						if (listener != null) {
							listener.onPurchaseFinished(result, null);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
						helper.endAsyncOperation();
						IabResult result = new IabResult(-1001,
								"Remote exception while starting purchase flow");
						if (listener != null) {
							listener.onPurchaseFinished(result, null);
						}
					}
				}
			} catch (Exception e) {
				// Reached when the helper is missing or its setup checks throw; the user only sees
				// a short toast.
				String message = controller.activity
						.getString(R.string.error_initiate_purchase);
				Toast.makeText(controller.activity, message,
						Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		case R.id.menu_stats: {
			startActivity(new Intent(this, StatsActivity.class));
			return true;
		}
		case R.id.menu_history: {
			startActivity(new Intent(this, HistoryActivity.class));
			return true;
		}
		case R.id.menu_save: {
			GameDatabase db = GameDatabase.getInstance(this);
			Game current = db.currentGame;
			Sequence pages = current.pages;
			// The dialog only opens when the current game has rolls. The actual save happens later
			// in onNameEntered.
			if (!pages.isEmpty()) {
				SaveGameDialog dialog = new SaveGameDialog();
				dialog.show(getSupportFragmentManager(), "save-game");
			} else {
				MessageDialogHelper.show(getSupportFragmentManager(), R.string.error_no_rolls);
			}
			return true;
		}
		case R.id.menu_reset: {
			GameDatabase db = GameDatabase.getInstance(this);
			try {
				// Database errors are ignored so the on-screen reset below still happens.
				db.currentGame.delete();
				db.currentGame.setTime(org.joda.time.DateTime.now());
			} catch (de.evnorel.f.b.DatabaseException e) {
				// Ignore
			}

			SharedPreferences.Editor editor = prefs.edit();
			// commit writes synchronously, so the fragment rereads the new value from the same
			// default preferences just below. Undo defaults to allowed when unset.
			editor.putBoolean(getString(R.string.pref_key_roll_complete), true);
			editor.commit();

			NormalFragment f = gameFragment;
			Context context = f.getActivity();
			SharedPreferences p = PreferenceManager
					.getDefaultSharedPreferences(context);
			f.rollComplete = p.getBoolean(
					f.getString(R.string.pref_key_roll_complete), false);
			f.undoPossible = p.getBoolean(
					f.getString(R.string.pref_key_undo_possible), true);
			f.updateCovered();
			f.updateRollButton();
			f.updateUndoButton();
			f.updateRollText();

			return true;
		}
		case R.id.menu_games: {
			startActivity(new Intent(this, GamesActivity.class));
			return true;
		}
		case R.id.menu_share: {
			Intent s = new Intent(android.content.Intent.ACTION_SEND);
			s.setType("text/plain");

			String shareTitle = getString(R.string.share_using);
			String subject = getString(R.string.share_subject);
			// The store link is built from this app's package name.
			String appUrl = "http://play.google.com/store/apps/details?id="
					+ getPackageName();
			String text = String.format(getString(R.string.share_text), appUrl);

			s.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			s.putExtra(android.content.Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(s, shareTitle));
			return true;
		}
		case R.id.menu_info_about: {
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		case R.id.menu_theme: {
			Intent intent = new Intent(this, ColorListActivity.class);
			startActivity(intent);
			return true;
		}
		case R.id.menu_tips: {
			showTips();
			return true;
		}
		case R.id.menu_preferences: {
			// Set before launching the preference screen so its toggles reflect the current
			// premium state. Devices below API 11 get PreferencesView, newer ones
			// SettingsActivity.
			PreferenceToggles.enabled = isPremium();
			Intent preferencesActivity = Build.VERSION.SDK_INT < 11 ? new Intent(
					this, PreferencesView.class) : new Intent(this,
					SettingsActivity.class);
			startActivity(preferencesActivity);
			return true;
		}
		}
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Unregisters under the same condition that registered the listener in onResume.
		if (rollOnShake && accelerometer != null) {
			// Stop listening for accelerometer events while paused
			sensorManager.unregisterListener(this);
		}
		// Always clear the stay-awake flag
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private boolean isPremium()
	{
		PremiumState state = billing.helper.getPremiumState();
		// Only YES counts as premium; any other state is treated as not premium.
		boolean premium = state == PremiumState.YES;

		new StringBuilder("preparing menu. premium state: ").append(state);

		return premium;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		boolean premium = isPremium();

		MenuItem item;
		item = menu.findItem(R.id.menu_premium);
		// The purchase item shows only to non-premium users, while save, games, stats and history
		// show only to premium users.
		item.setVisible(!premium);

		item = menu.findItem(R.id.menu_save);
		item.setVisible(premium);

		item = menu.findItem(R.id.menu_games);
		item.setVisible(premium);

		item = menu.findItem(R.id.menu_stats);
		item.setVisible(premium);

		item = menu.findItem(R.id.menu_history);
		item.setVisible(premium);

		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Tips appear only on the first resume of a fresh start, unless that start came from a
		// theme restart. The restart flag is removed here, so it only suppresses tips once.
		if (firstResume) {
			firstResume = false;
			boolean showTips = prefs.getBoolean(
					getString(R.string.pref_key_show_tips), true);
			boolean themeRestart = prefs.getBoolean(
					getString(R.string.pref_key_theme_restart), false);
			if (themeRestart) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove(getString(R.string.pref_key_theme_restart));
				editor.commit();
			}
			if (showTips && !themeRestart) {
				showTips();
			}
		}
		ColorScheme colorScheme = ColorPreferences.getColorScheme(prefs);
		// When the scheme's darkness differs from the theme applied in onCreate, this instance
		// finishes and a new one starts, so ThemedActivity.onCreate can pick the matching theme.
		// The restart flag keeps the new instance from showing tips. The rest of this method still
		// runs on the finishing instance.
		if (colorScheme.dark && !darkTheme || !colorScheme.dark && darkTheme) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(getString(R.string.pref_key_theme_restart), true);
			editor.commit();
			finish();
			Intent intent = new Intent(this, DiceRoller.class);
			startActivity(intent);
		}
		int defaultOrientation = -1;
		String orientationString = prefs.getString(
				getString(R.string.pref_key_orientation),
				Integer.toString(defaultOrientation));
		// The orientation is stored as a string; an unparsable value keeps -1.
		try {
			defaultOrientation = Integer.parseInt(orientationString);
		} catch (NumberFormatException e) {
			// Ignore
		}
		setRequestedOrientation(defaultOrientation);

		rollOnShake = prefs.getBoolean(getString(R.string.pref_key_roll_on_shake),
				false);
		if (rollOnShake && accelerometer != null) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
		}

		stayAwake = prefs.getBoolean(getString(R.string.pref_key_stay_awake),
				true);

		// Sensitivity s ranges from 0 to 200, and threshold = 15·2^((1−s/200)·10). So s=100 gives
		// 15·2^5=480, s=200 gives 15 and s=0 gives 15360; higher sensitivity means a lower
		// threshold.
		int shakeSensitivity = prefs.getInt(getString(R.string.pref_key_shake_sensitivity), 100);

		// Scale the threshold exponentially with the shake sensitivity
		shakeThreshold = Math.pow(2, (1 - (shakeSensitivity / 200.0)) * 10) * 15;

		// Refresh roll button state
		updateRollButton();
		// With stay-awake on, the flag holds until onPause. Otherwise only the three-second timer
		// keeps the screen on.
		if (stayAwake) {
			keepScreenOn();
		} else {
			startStayAwakeTimer();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// Intentionally left blank
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		float values[] = event.values;
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER: {
			long now = System.currentTimeMillis();
			if (lastShakeTime == 0) {
				lastShakeTime = now;
				gravity[0] = values[0];
				gravity[1] = values[1];
				gravity[2] = values[2];
			} else if (now - lastShakeTime > 10) {
				long diff = now - lastShakeTime;
				lastShakeTime = now;
				float alpha = 0.8f;

				// Low-pass filter: gravity keeps 80% of its old value and takes 20% of the new
				// reading. Subtracting it leaves only quick movements.
				gravity[0] = alpha * gravity[0] + (1 - alpha) * values[0];
				gravity[1] = alpha * gravity[1] + (1 - alpha) * values[1];
				gravity[2] = alpha * gravity[2] + (1 - alpha) * values[2];

				linearAcceleration[0] = values[0] - gravity[0];
				linearAcceleration[1] = values[1] - gravity[1];
				linearAcceleration[2] = values[2] - gravity[2];

				float absX = Math.abs(linearAcceleration[0]);
				float absY = Math.abs(linearAcceleration[1]);
				float absZ = Math.abs(linearAcceleration[2]);

				// The change is scaled by elapsed time. For example, absolute components summing
				// to 1.5 over 20 ms give 1.5/20·10000 = 750, which passes the default threshold of
				// 480.
				float summ = (absX + absY + absZ) / diff * 10000;

				StringBuilder sb = new StringBuilder();
				sb.append(absX);
				sb.append(" ");
				sb.append(absY);
				sb.append(" ");
				sb.append(absZ);
				sb.append(" ");
				sb.append(summ);
				sb.append(" / ");
				sb.append(shakeThreshold);

				// Every filtered event above the threshold rolls. Without stay-awake, a roll also
				// restarts the dimming timer.
				if (summ > shakeThreshold) {
					if (rollListener != null) {
						rollListener.roll();
					}
					if (!stayAwake) {
						startStayAwakeTimer();
					}
				}
			}
		}
		}
	}

	private void updateRollButton()
	{
		// The rolling flag follows the premium state both ways, but the fragment's premium flag is
		// only ever set to true here. The undo button's visibility follows rolling.
		boolean premium = isPremium();
		gameFragment.rolling = premium;
		if (premium) {
			gameFragment.premium = true;
		}
		gameFragment.undoButton
				.setVisibility(gameFragment.rolling ? View.VISIBLE : View.GONE);
	}

	/**
	 * Refresh the view of the options menu and the roll button.
	 */
	private void refreshMenu()
	{
		// Invalidating the menu makes the system call onPrepareOptionsMenu again, which reads the
		// premium state anew.
		invalidateOptionsMenu();
		updateRollButton();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("started", true);
	}

	@Override
	public final void onNameEntered(String name)
	{
		// Creates a new named game with the current game's timestamp and copies each page into it,
		// all in one transaction. On a DatabaseException the transaction ends without success, so
		// the copy is rolled back. The current game itself is not changed.
		GameDatabase db = GameDatabase.getInstance(this);
		GameStore gameDao = db.gameDao;
		Game currentGame = db.currentGame;
		db.db.beginTransaction();
		try {
			Game storedGame = gameDao.createGame(currentGame.getTime(), name);
			Sequence pages = currentGame.pages;
			for (int i = 0; i < pages.size(); i++) {
				storedGame.pages.append(pages.get(i));
			}
			db.finishTransaction(true);
		} catch (de.evnorel.f.b.DatabaseException e) {
			db.finishTransaction(false);
		}
	}

	private void checkVersion()
	{
		VersionChecker versionChecker = new VersionChecker(this);
		if (!versionChecker.changed) {
			return;
		}
		// Store current version
		SharedPreferences.Editor editor = versionChecker.preferences.edit();
		// The current version is stored before migrating, so the migration below runs at most once
		// per version change.
		editor.putInt(versionChecker.lastSeenKey,
				versionChecker.currentVersion);
		editor.commit();

		// Old stats held six comma-separated counts, the new format twelve. Null or twelve values
		// means nothing to do. Six numbers become firstCounts with six zero secondCounts, so
		// "3,1,4,1,5,9" keeps those six values plus six zeros. Any other count, or a non-numeric
		// entry, resets to defaults.
		if (versionChecker.lastSeenVersion <= 7) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			String old = prefs.getString(getString(R.string.pref_key_stats),
					null);
			// No old values found
			if (old == null) {
				return;
			}
			String[] split = old.split(",");
			// Values with correct size found, nothing to do
			if (split.length == 12) {
				return;
			}
			Tally stats = new Tally();
			// do-while(false) lets the break skip the parsing and go straight to storing.
			do {
				// Something doesn't fit -> defaults
				if (split.length != 6) {
					stats = StatsStorage.defaultStats();
					break;
				}
				try {
					for (int i = 0; i < 6; i++) {
						stats.firstCounts
								.add(Integer.parseInt(split[i]));
					}
					for (int i = 0; i < 6; i++) {
						stats.secondCounts.add(0);
					}
				} catch (NumberFormatException e) {
					stats = StatsStorage.defaultStats();
				}
			} while (false);
			editor = prefs.edit();
			StatsStorage.storeStats(this, editor, stats);
			editor.commit();
		}
	}

}
