/*
 * Drives the contextual action bar that GamesFragment starts while list rows are selected. It
 * reads the fragment's selected positions and games list, offers rename only for a single
 * selection, and opens the rename or delete dialog with the fragment as target, whose answer comes
 * back under request code 2 or 3. Ending the mode unchecks and clears the whole selection.
 */
package de.evnorel.games.dice.games;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Ranking;

import java.util.Set;

final class GameActionModeCallback implements android.support.v7.view.ActionMode.Callback
{

	final GamesFragment fragment;

	GameActionModeCallback(GamesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onDestroyActionMode(android.support.v7.view.ActionMode mode)
	{
		// Rows are unchecked before the choice mode is set to none, since ListView ignores
		// setItemChecked in that mode.
		for (Integer index : (Set<Integer>) fragment.selected)
		{
			fragment.listView.setItemChecked(index, false);
		}
		fragment.selected.clear();
		fragment.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
	}

	@Override
	public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode,
			Menu menu)
	{
		mode.getMenuInflater().inflate(R.menu.past_games_context, menu);
		return true;
	}

	@Override
	public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode,
			MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case R.id.menu_rename:
		{
			if (!fragment.selected.isEmpty())
			{
				// The rename item is only visible with exactly one selection, so the first element
				// is the one to rename.
				int index = (Integer) fragment.selected.iterator().next();
				Ranking game = (Ranking) fragment.games.get(index);
				DialogFragment dialog = new RenameGameDialog();
				dialog.setTargetFragment(fragment, 2);
				Bundle args = new Bundle();
				args.putString(RenameGameDialog.nameArgKey, game.getName());
				args.putLong(RenameGameDialog.idArgKey, game.getId());
				dialog.setArguments(args);
				dialog.show(fragment.getActivity().getSupportFragmentManager(), "rename");
			}
			return true;
		}
		case R.id.menu_delete:
		{
			DialogFragment confirmationDialog = new DeleteConfirmDialog();
			Bundle args = new Bundle();
			args.putInt(DeleteConfirmDialog.countArgKey,
					fragment.selected.size());
			confirmationDialog.setArguments(args);
			confirmationDialog.setTargetFragment(fragment, 3);
			confirmationDialog.show(fragment.getActivity().getSupportFragmentManager(),
					"confirmation");
			return true;
		}
		}
		return false;
	}

	@Override
	public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode,
			Menu menu)
	{
		// Runs again after each invalidate from the fragment; the title shows the count, e.g. "3"
		// for three selected rows.
		mode.setTitle(Integer.toString(fragment.selected.size()));
		menu.findItem(R.id.menu_rename).setVisible(
				fragment.selected.size() == 1);
		return true;
	}

}
