/*
 * Handles a long press on a past-game row by toggling its selection, and consumes the press by
 * returning true.
 */
package de.evnorel.games.dice.games;

import android.view.View;
import android.widget.AdapterView;

final class GameLongClickListener implements AdapterView.OnItemLongClickListener
{

	final GamesFragment fragment;

	GameLongClickListener(GamesFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id)
	{
		fragment.games.get(position);
		fragment.toggleSelection(position);
		return true;
	}

}
