/*
 * Hosts the past-games screen: on a fresh start it shows either the games list or a no-games
 * message, and it opens a chosen game's history on top with a back-stack entry. Back presses go
 * first to the topmost fragment, so an active row selection is cleared before the screen is left.
 */
package de.evnorel.games.dice.games;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Ranking;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.ThemedActivity;
import de.evnorel.games.dice.history.HistoryFragment;
import de.evnorel.games.dice.normal.MessageFragment;
import de.evnorel.f.b.DatabaseException;

import java.util.List;

public class GamesActivity extends ThemedActivity implements
		GameSelectedListener
{

	@Override
	public final void onGameSelected(long gameId)
	{
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment handler = new HistoryFragment();

		Bundle args = new Bundle();
		args.putLong("game-id", gameId);
		handler.setArguments(args);

		// The history fragment is added over the list rather than replacing it, and the back-stack
		// entry lets back remove it again.
		transaction.add(R.id.container, handler, null);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onBackPressed()
	{
		List fragments = getSupportFragmentManager()
				.getFragments();

		if (fragments == null || fragments.isEmpty())
		{
			super.onBackPressed();
			return;
		}

		Fragment fragment = null;

		// Scans from the end for the last non-null entry, which is treated as the topmost
		// fragment.
		for (int index = fragments.size() - 1; index >= 0; --index)
		{
			fragment = (Fragment) fragments.get(index);
			if (fragment != null)
			{
				break;
			}
		}

		if (fragment == null)
		{
			super.onBackPressed();
			return;
		}

		if (fragment instanceof SelectionHandler)
		{
			SelectionHandler handler = (SelectionHandler) fragment;
			// hasSelection finishes the action mode when rows are selected, so a true answer
			// swallows this back press.
			if (!handler.hasSelection())
			{
				super.onBackPressed();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_games);

		setContentView(R.layout.activity_with_container);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// After recreation the fragment manager restores the earlier fragment, so one is only
		// added on a fresh start.
		if (savedInstanceState == null)
		{
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();

			GameDatabase database = GameDatabase.getInstance(this);

			List games;
			try
			{
				games = database.gameDao.listGames();
			}
			catch (DatabaseException e)
			{
				// On a read failure nothing is added and the container stays empty.
				return;
			}

			// the only stored game being the current one means there are no past games
			Fragment fragment;
			// && binds tighter than ||: e.g. a single stored game whose id equals the current game
			// id gives the message.
			if (games.size() == 0
					|| games.size() == 1
					&& ((Ranking) games.get(0)).getId() == database
							.getCurrentGameId())
			{
				fragment = new MessageFragment();
				Bundle args = new Bundle();
				args.putInt("text-id", R.string.info_no_games);
				fragment.setArguments(args);
			}
			else
			{
				fragment = new GamesFragment();
			}

			transaction.add(R.id.container, fragment, null);
			transaction.commit();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		return false;
	}

}
