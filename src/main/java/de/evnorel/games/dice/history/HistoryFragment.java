/*
 * Shows the rolls of one game as a newest-first list and offers statistics, sharing and export
 * from the options menu. onCreateView picks the game: without a "game-id" argument it uses the
 * current game from GameDatabase, otherwise it loads the stored game through the game DAO. The
 * chosen game, its id and whether it is current are kept in fields that the menu handlers read
 * later. Share and export both turn the rolls into numbered text with formatRolls, and export
 * writes that text to a file on external storage after checking the write permission and the
 * storage state.
 */
package de.evnorel.games.dice.history;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.p40bg.p40dicer.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Sequence;
import de.evnorel.f.b.DatabaseException;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.color.ColorPreferences;
import de.evnorel.games.dice.color.ColorScheme;
import de.evnorel.games.dice.dialog.MessageDialogHelper;
import de.evnorel.games.dice.dialog.TextDialogFragment;
import de.evnorel.games.dice.stats.StatsFragment;
import de.evnorel.games.dice.style.DiceStyle;
import de.evnorel.games.dice.style.DiceStylePrefs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryFragment extends Fragment
{

	private ListView listView;

	/**
	 * True when showing GameDatabase's current game, which hides export in onPrepareOptionsMenu.
	 */
	private boolean current;
	/**
	 * Null until onCreateView runs, and stays null if a stored game fails to load.
	 */
	private Game game;
	/**
	 * Holds -1 until a game is chosen and is also the fallback for a missing "game-id" argument,
	 * so a negative id means the current game.
	 */
	private long gameId = -1;

	/**
	 * Lists the rolls oldest first, one line per roll as its index from 1, then the first value
	 * and the second value. For rolls (3,5) then (6,1) the text is "1: 3 5\n2: 6 1\n". Callers
	 * check the size first, so an empty sequence is never formatted.
	 */
	private static String formatRolls(Sequence rolls)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rolls.size(); i++) {
			IntPair p = (IntPair) rolls.get(i);
			b.append(i + 1);
			b.append(": ");
			b.append(p.first);
			b.append(" ");
			b.append(p.second);
			b.append("\n");
		}
		return b.toString();
	}

	/**
	 * Reads colors and dice style from the default shared preferences on each call. It then
	 * replaces the list's adapter with a reversed copy of the game's rolls, leaving the game's own
	 * sequence in its order.
	 */
	private void showGame(Game game)
	{
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		ColorScheme colors = ColorPreferences.getColorScheme(prefs);
		DiceStyle diceStyle = DiceStylePrefs.getStyle(getActivity(), prefs);
		Sequence rolls = game.pages;

		// reverse the list so that the latest roll comes first
		int n = rolls.size();

		List items = new ArrayList(n);
		for (int i = n - 1; i >= 0; i--) {
			items.add(rolls.get(i));
		}

		HistoryAdapter adapter = new HistoryAdapter(getActivity(), items,
				colors, diceStyle);
		listView.setAdapter(adapter);
	}

	private void showMessage(int textId)
	{
		MessageDialogHelper.show(getActivity().getSupportFragmentManager(),
				textId);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		long id = -1;

		Bundle args = getArguments();
		if (args != null) {
			id = args.getLong("game-id", gameId);
		}

		View view = inflater.inflate(R.layout.fragment_history, container,
				false);
		listView = (ListView) view.findViewById(R.id.list);

		GameDatabase gameDb = GameDatabase.getInstance(getActivity());
		// A negative id, from absent arguments or a missing "game-id" key, selects the live
		// current game.
		if (id < 0) {
			current = true;
			game = gameDb.currentGame;
			gameId = game.getId();
			showGame(game);
		} else {
			// We have an id, load the game from db
			current = false;
			gameId = id;
			try {
				game = gameDb.gameDao.loadGame(gameId);
				showGame(game);
			} catch (DatabaseException e) {
				StringBuilder b = new StringBuilder();
				b.append("Unable to get game for id: ").append(gameId);
			}
		}

		return view;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// Request code 1 is the one set as the target request code on the rationale dialog below.
		// Only an OK result for it goes on to ask the system for the permission.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ActivityCompat.requestPermissions(getActivity(),
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					0);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Registers the menu so that onCreateOptionsMenu and onPrepareOptionsMenu are called for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// The current game can still change, so only stored games can be exported. A stored game
		// that failed to load has no rolls to share or export.
		menu.findItem(R.id.menu_share).setVisible(game != null);
		menu.findItem(R.id.menu_export).setVisible(!current && game != null);
	}

	@Override
	public final void onCreateOptionsMenu(Menu m, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(m, inflater);
		inflater.inflate(R.menu.history, m);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case R.id.menu_stats:
			// Show statistics
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			Fragment fragment = new StatsFragment();
			Bundle args = new Bundle();
			args.putLong("game-id", gameId);
			fragment.setArguments(args);
			transaction.add(R.id.container, fragment, null);
			transaction.addToBackStack(null);
			transaction.commit();
			return true;
		case R.id.menu_share:
			Sequence rolls = game.pages;
			if (rolls.size() == 0) {
				showMessage(R.string.info_no_rolls);
				return true;
			}
			String msg = formatRolls(rolls);

			// Sends the rolls as plain text through the system chooser, with the game name as the
			// subject.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			String title = getString(R.string.share_using);
			String subject = game.getName();
			share.putExtra(Intent.EXTRA_SUBJECT, subject);
			share.putExtra(Intent.EXTRA_TEXT, msg);
			startActivity(Intent.createChooser(share, title));
			return true;
		case R.id.menu_export:
			Sequence exportedRolls = game.pages;
			if (exportedRolls.size() == 0) {
				showMessage(R.string.info_no_rolls);
				return true;
			}
			// Without the write permission nothing is written: the user is asked for it and must
			// choose export again once it is granted.
			if (getContext().checkPermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {

				Activity activity = getActivity();

				boolean rationale = false;
				// shouldShowRequestPermissionRationale exists on Activity only from API 23, so
				// older versions go straight to the request.
				if (Build.VERSION.SDK_INT >= 23) {
					rationale = activity
							.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}

				if (rationale) {
					DialogFragment rationaleDialog = new TextDialogFragment();
					Bundle rationaleArgs = new Bundle();
					rationaleArgs.putInt("text-id", R.string.dialog_allow_storage);
					rationaleDialog.setArguments(rationaleArgs);
					rationaleDialog.setTargetFragment(this, 1);
					rationaleDialog.show(getActivity().getSupportFragmentManager(),
							null);
				} else {
					ActivityCompat.requestPermissions(
							getActivity(),
							new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
							0);
				}

				return true;
			}
			// Checked after the permission, because export also needs external storage mounted for
			// reading and writing.
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				showMessage(R.string.error_unable_to_access_storage);
				return true;
			}
			String exportText = formatRolls(exportedRolls);
			File directory = Environment.getExternalStorageDirectory();
			final File p40Dir = new File(directory, "P40");
			// mkdirs is tried only when the directory is missing, and if it fails the user sees
			// the export error.
			if (!p40Dir.exists() && !p40Dir.mkdirs()) {
				StringBuilder b = new StringBuilder();
				b.append("unable to create directory: '").append(p40Dir)
						.append("'");
				showMessage(R.string.error_unable_to_export);
				return true;
			}
			DateTime dateTime = game.getTime();
			String gameName = game.getName();

			// The name has minute resolution, with the title appended after a hyphen when present and
			// characters that file names do not allow turned into '_'. Two exports of the same game
			// overwrite one file, since FileWriter truncates.
			String fileName = DateTimeFormat.forPattern("yyyy-MM-dd-HH-mm")
					.print(dateTime);
			if (gameName == null) {
				fileName += ".txt";
			} else {
				fileName += "-" + gameName.replaceAll("[\\\\/:*?\"<>|]", "_") + ".txt";
			}

			File file = new File(p40Dir, fileName);

			// try-with-resources closes the writer on success and failure alike. An IOException
			// ends with the export error instead of the success message.
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
				writer.write(exportText);
			} catch (IOException e) {
				showMessage(R.string.error_unable_to_export);
				return true;
			}

			showMessage(R.string.info_export_successful);
			return true;
		}
		return false;
	}

}
