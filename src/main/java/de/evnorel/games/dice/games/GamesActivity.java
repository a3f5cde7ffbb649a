package de.evnorel.games.dice.games;

import android.os.Bundle;
import android.support.v4.a.an;
import android.support.v4.a.q;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Ranking;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.ThemedActivity;
import de.evnorel.games.dice.history.HistoryFragment;
import de.evnorel.games.dice.normal.MessageFragment;
import de.evnorel.sql.access.DatabaseException;

import java.util.List;

/**
 * Hosts the past-games list and swaps in a HistoryFragment when a game is tapped.
 */
public class GamesActivity extends ThemedActivity implements
		GameSelectedListener
{

	@Override
	public final void onGameSelected(long gameId)
	{
		an transaction = d()
				.a();
		q handler = new HistoryFragment();

		Bundle args = new Bundle();
		// The receiving fragment reads the id under the "game-id" key.
		args.putLong("game-id", gameId);
		handler.f(args);

		transaction.a(R.id.container, handler, null);
		transaction.a();
		transaction.b();
	}

	/**
	 * If the topmost non-null fragment is a SelectionHandler with a selection, hasSelection
	 * consumes the press and the screen stays open.
	 */
	@Override
	public void onBackPressed()
	{
		List fragments = d()
				.c();

		if (fragments == null || fragments.isEmpty())
		{
			super.onBackPressed();
			return;
		}

		q fragment = null;

		// Walk from the end so the most recently added non-null fragment is the one checked.
		for (int index = fragments.size() - 1; index >= 0; --index)
		{
			fragment = (q) fragments.get(index);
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

		e().a().a(true);

		// Only on first creation; after recreation the restored fragment stays, so a second one is
		// not added to the container.
		if (savedInstanceState == null)
		{
			an transaction = d()
					.a();

			GameDatabase database = GameDatabase.getInstance(this);

			List games;
			try
			{
				games = database.gameDao.listGames();
			}
			catch (DatabaseException e)
			{
				// If listing fails, nothing is added to the container.
				return;
			}

			// the only stored game being the current one means there are no past games
			q fragment;
			if (games.size() == 0
					|| games.size() == 1
					&& ((Ranking) games.get(0)).getId() == database
							.getCurrentGameId())
			{
				fragment = new MessageFragment();
				Bundle args = new Bundle();
				args.putInt("text-id", R.string.info_no_games);
				fragment.f(args);
			}
			else
			{
				fragment = new GamesFragment();
			}

			transaction.a(R.id.container, fragment, null);
			transaction.b();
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

		// The home button finishes the activity.
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}

		return false;
	}

}
