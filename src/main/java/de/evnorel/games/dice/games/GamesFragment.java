/*
 * Shows the stored games other than the current one, lets the user select rows to rename or delete
 * them, and deletes all past games from the options menu. Selections are row positions kept in
 * selected, mirrored in the ListView's check states and in the action mode run by
 * GameActionModeCallback. The dialogs answer through onActivityResult with request codes 1 to 3,
 * which update the database and then the games list the adapter renders.
 */
package de.evnorel.games.dice.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Ranking;
import de.evnorel.cache.schema.Tables;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.dialog.TextDialogFragment;
import de.evnorel.e.b.UpdateQuery;
import de.evnorel.e.b.d.ParameterCondition;
import de.evnorel.f.b.PreparedQuery;
import de.evnorel.f.b.DatabaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GamesFragment extends Fragment implements SelectionHandler
{

	ListView listView;

	/**
	 * The hosting activity, cast in onAttach; taps on rows with no selection open games through
	 * it.
	 */
	GameSelectedListener handler;

	/**
	 * Past games in display order; positions in selected index into it, and the adapter renders
	 * this same list object, so later changes are made in place.
	 */
	List games;
	private GameListAdapter adapter;

	private android.support.v7.view.ActionMode actionMode;

	/**
	 * Row positions of the checked games, as Integers; it is a Set, so remove(index) removes that
	 * value rather than an element by position.
	 */
	Set selected = new HashSet();

	/**
	 * The first selection switches to choice mode 2 and starts the action mode; removing the last
	 * calls actionMode.finish(), and any other change calls actionMode.invalidate().
	 */
	void toggleSelection(int index)
	{
		// Captured before the change, so it is true only when this call starts the first
		// selection.
		boolean started = selected.isEmpty();
		boolean add = !selected.contains(index);
		if (add)
		{
			selected.add(index);
		}
		else
		{
			selected.remove(index);
		}
		if (started)
		{
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			startActionMode();
		}
		else if (selected.isEmpty())
		{
			listView.setItemChecked(index, false);
			actionMode.finish();
		}
		else
		{
			actionMode.invalidate();
		}
		// Runs after the choice mode is multiple, since ListView ignores checks in none mode; e.g.
		// toggling 3 on an empty set checks row 3 after the action mode starts.
		listView.setItemChecked(index, add);
		if (selected.isEmpty())
		{
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		}
	}

	/**
	 * The hosting activity must be an android.support.v7.app.AppCompatActivity or the cast fails;
	 * actionMode is set here for later toggles and results.
	 */
	private void startActionMode()
	{
		android.support.v7.app.AppCompatActivity activity =
				(android.support.v7.app.AppCompatActivity) getActivity();
		android.support.v7.view.ActionMode.Callback callback = new GameActionModeCallback(this);
		actionMode = activity.startSupportActionMode(callback);
		// invalidate makes the callback prepare the menu, setting the count title and rename
		// visibility.
		actionMode.invalidate();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_games, container, false);

		listView = (ListView) view.findViewById(R.id.list);

		GameDatabase database = GameDatabase.getInstance(getActivity());
		List games;
		try
		{
			games = database.gameDao.listGames();
		}
		catch (DatabaseException e)
		{
			// A read failure shows an empty list instead of failing the screen.
			games = new ArrayList();
		}

		long current = database.getCurrentGameId();

		this.games = new ArrayList(games.size());

		Iterator iterator = games.iterator();
		while (iterator.hasNext())
		{
			Ranking game = (Ranking) iterator.next();
			// The current game is left out, matching the activity's check for a lone current game.
			if (game.getId() != current)
			{
				this.games.add(game);
			}
		}

		// Reverses the order returned by listGames.
		Collections.reverse(this.games);

		adapter = new GameListAdapter(getActivity(), this.games);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GameClickListener(this));
		listView.setOnItemLongClickListener(new GameLongClickListener(this));
		listView.setLongClickable(true);

		// Restores a selection saved by onSaveInstanceState and restarts the action mode if it is
		// non-empty.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("selection"))
		{
			// The key is present whenever onSaveInstanceState ran, even for an empty selection, in
			// which case no action mode starts.
			List savedPositions = savedInstanceState.getIntegerArrayList("selection");
			selected.addAll(savedPositions);
			iterator = savedPositions.iterator();
			while (iterator.hasNext())
			{
				Integer integer = (Integer) iterator.next();
				listView.setItemChecked(integer.intValue(), true);
			}
			if (!selected.isEmpty())
			{
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				startActionMode();
			}
		}

		return view;
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Fails with a clearer message if the activity cannot receive game selections.
			handler = (GameSelectedListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(
					activity.toString()
							+ " must implement GameSelectedListener");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.past_games, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case R.id.menu_delete_all:
		{
			DialogFragment confirmationDialog = new TextDialogFragment();

			Bundle args = new Bundle();
			args.putInt("text-id", R.string.dialog_really_delete_all);
			confirmationDialog.setArguments(args);
			// Request code 1 routes the dialog's answer to the delete-all branch of
			// onActivityResult.
			confirmationDialog.setTargetFragment(this, 1);
			confirmationDialog.show(getActivity().getSupportFragmentManager(), "confirmation");

			return true;
		}
		}
		return false;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// putIntegerArrayList needs an ArrayList, so the set is copied; e.g. a selection of 0 and
		// 4 is saved as a two-element list.
		outState.putIntegerArrayList("selection", new ArrayList(selected));
	}

	/*
	 * Request codes: 1 = delete all past games, 2 = rename a game, 3 = delete
	 * the selected games.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		if (requestCode == 1)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				GameDatabase database = GameDatabase.getInstance(getActivity());
				// The games are loaded again from the database, so every stored game except the
				// current one is deleted, not only those shown.
				long current = database.getCurrentGameId();
				GameStore dao = database.gameDao;
				List games;
				try
				{
					games = dao.listGames();
				}
				catch (DatabaseException e)
				{
					return;
				}
				for (Iterator iterator = games.iterator(); iterator.hasNext();)
				{
					Ranking game = (Ranking) iterator.next();
					if (game.getId() != current)
					{
						try
						{
							dao.deleteGame(game.getId());
						}
						catch (DatabaseException e)
						{
							// A failed delete is skipped so the remaining games are still tried.
							continue;
						}
					}
				}
				// ArrayAdapter keeps the list it was given, so clear also empties the shared games
				// list.
				adapter.clear();
			}
		}
		else if (requestCode == 2)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				long gameId = data.getLongExtra(RenameGameDialog.resultIdKey,
						-1L);
				String newName = data
						.getStringExtra(RenameGameDialog.resultNameKey);
				// getLongExtra falls back to -1 when no id is present, so a negative id or absent
				// name ends here with no change.
				if (gameId < 0L || newName == null)
				{
					return;
				}
				String.format("renaming game %d: '%s'", gameId, newName);
				GameDatabase database = GameDatabase.getInstance(getActivity());
				GameStore dao = database.gameDao;
				try
				{
					// Builds an update of the name column with a parameterized id condition; the
					// name binds to parameter 1 and the game id to parameter 2.
					UpdateQuery query = new UpdateQuery(Tables.games);
					query.addColumn("name");
					query.condition = new ParameterCondition(null, "id",
							de.evnorel.e.b.d.ComparisonOperator.a);
					String statement = query.sql();
					PreparedQuery query1 = dao.database
							.prepareStatement(statement);
					query1.setString(1, newName);
					query1.setLong(2, gameId);
					query1.execute().close();
				}
				catch (DatabaseException e)
				{
					return;
				}

				// Updates the in-memory Ranking too, so the row shows the new name without
				// reloading.
				for (Iterator iterator = games.iterator(); iterator.hasNext();)
				{
					Ranking game = (Ranking) iterator.next();
					if (game.getId() == gameId)
					{
						game.setName(newName);
					}
				}

				adapter.notifyDataSetChanged();
				// Finishing the action mode clears the selection through GameActionModeCallback.
				actionMode.finish();
			}
		}
		else if (requestCode == 3)
		{

			List deleted = new ArrayList();
			List retained = new ArrayList();

			// Splits games by position: e.g. with selected holding 1 and three games, index 1 is
			// deleted and 0 and 2 are retained.
			for (int i = 0; i < games.size(); ++i)
			{
				if (selected.contains(i))
				{
					deleted.add(games.get(i));
				}
				else
				{
					retained.add(games.get(i));
				}
			}

			GameDatabase database = GameDatabase.getInstance(getActivity());
			GameStore dao = database.gameDao;

			for (Iterator iterator = deleted.iterator(); iterator.hasNext();)
			{
				Ranking game = (Ranking) iterator.next();
				try
				{
					dao.deleteGame(game.getId());
				}
				catch (DatabaseException e)
				{
					// A failed delete is skipped; that game is still dropped from the list.
					continue;
				}
			}

			// Refilled in place so the adapter, which holds this same list, sees only the retained
			// games.
			games.clear();
			games.addAll(retained);

			adapter.notifyDataSetChanged();
			// Ends the mode after the list changes; its destroy callback unchecks the old
			// positions and empties selected.
			actionMode.finish();
		}
	}

	/**
	 * With a selection, this calls actionMode.finish() and returns true so the activity does not
	 * go back.
	 */
	@Override
	public final boolean hasSelection()
	{
		if (selected.isEmpty())
		{
			return false;
		}
		else
		{
			actionMode.finish();
			return true;
		}
	}

}
