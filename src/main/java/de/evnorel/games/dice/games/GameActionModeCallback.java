package de.evnorel.games.dice.games;

import android.os.Bundle;
import android.support.v4.a.p;
import android.view.Menu;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Ranking;

import java.util.Set;

/**
 * Callback for the selection action mode on GamesFragment.
 */
final class GameActionModeCallback implements android.support.v7.d.b_2
{

	final GamesFragment fragment;

	GameActionModeCallback(GamesFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Unchecks every selected row and empties the set.
	 */
	@Override
	public final void a(android.support.v7.d.a_2 mode)
	{
		for (Integer index : (Set<Integer>) fragment.selected)
		{
			fragment.listView.setItemChecked(index, false);
		}
		fragment.selected.clear();
	}

	@Override
	public final boolean a(android.support.v7.d.a_2 mode, Menu menu)
	{
		mode.a().inflate(R.menu.past_games_context, menu);
		return true;
	}

	@Override
	public final boolean a(android.support.v7.d.a_2 mode,
			MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case R.id.menu_rename:
		{
			// Rename uses the single selected position; the item is visible only when exactly one
			// row is selected.
			if (!fragment.selected.isEmpty())
			{
				int index = (Integer) fragment.selected.iterator().next();
				Ranking game = (Ranking) fragment.games.get(index);
				p dialog = new RenameGameDialog();
				// Request code 2 routes the result to the fragment's rename branch.
				dialog.a(fragment, 2);
				Bundle args = new Bundle();
				args.putString(RenameGameDialog.nameArgKey, game.getName());
				args.putLong(RenameGameDialog.idArgKey, game.getId());
				dialog.f(args);
				dialog.a(fragment.f().d(), "rename");
			}
			return true;
		}
		case R.id.menu_delete:
		{
			p confirmationDialog = new DeleteConfirmDialog();
			Bundle args = new Bundle();
			args.putInt(DeleteConfirmDialog.countArgKey,
					fragment.selected.size());
			confirmationDialog.f(args);
			// Request code 3 routes the result to the fragment's delete-selected branch.
			confirmationDialog.a(fragment, 3);
			confirmationDialog.a(fragment.f().d(), "confirmation");
			return true;
		}
		}
		return false;
	}

	/**
	 * Sets the title to the selection count, e.g. "3", and shows rename only for a single
	 * selection.
	 */
	@Override
	public final boolean b(android.support.v7.d.a_2 mode, Menu menu)
	{
		mode.b(Integer.toString(fragment.selected.size()));
		menu.findItem(R.id.menu_rename).setVisible(
				fragment.selected.size() == 1);
		return true;
	}

}
