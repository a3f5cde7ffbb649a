/*
 * Handles a tap on a past-game row: while rows are selected it toggles the tapped row, otherwise
 * it opens that game by its id through the hosting activity's listener.
 */
package de.evnorel.games.dice.games;

import android.view.View;
import android.widget.AdapterView;

import de.evnorel.cache.model.Ranking;

final class GameClickListener implements AdapterView.OnItemClickListener
{
	final GamesFragment fragment;

	GameClickListener(GamesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		StringBuilder header = new StringBuilder("selection: ");
		header.append(fragment.selected);
		if (!fragment.selected.isEmpty())
		{
			fragment.toggleSelection(position);
		}
		else
		{
			Ranking game = (Ranking) fragment.games.get(position);
			fragment.handler.onGameSelected(game.getId());
		}
	}
}
