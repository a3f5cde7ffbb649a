/*
 * Renders each past game as a row with its name, formatted time and rank count, reading from the
 * list it shares with GamesFragment.
 */
package de.evnorel.games.dice.games;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Ranking;

import java.util.List;

public final class GameListAdapter extends ArrayAdapter
{

	private final Context context;
	private final List games;

	public GameListAdapter(Context context, List games)
	{
		super(context, R.layout.games_row_layout, games);
		this.context = context;
		this.games = games;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		GameRowView rowView = new GameRowView(getContext());

		TextView textName = (TextView) rowView.getRowView().findViewById(
				R.id.name);
		TextView textDate = (TextView) rowView.getRowView().findViewById(
				R.id.date);
		TextView textInfo = (TextView) rowView.getRowView().findViewById(
				R.id.info);

		Ranking game = (Ranking) games.get(position);
		String name = game.getName();
		// Games without a stored name show the unnamed-game text instead.
		if (name == null)
			name = context.getString(R.string.unnamed_game);
		// The time is printed with a Joda-Time pattern: four-digit year, abbreviated month name,
		// day, then 24-hour hours and minutes.
		String dateStr = org.joda.time.format.DateTimeFormat.forPattern(
				"yyyy-MMM-dd HH:mm").print(game.getTime());

		textName.setText(name);
		textDate.setText(dateStr);
		// For a rank of 12 this shows the localized rolls label followed by ": 12".
		textInfo.setText(String.format("%s: %d", context.getString(R.string.rolls),
				game.rank));

		return rowView.getRowView();
	}

}
