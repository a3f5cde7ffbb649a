/*
 * Adapts a list of roll pairs to list rows, inflating one row per position. Each row's HistoryView
 * draws the pair with the shared color scheme and dice style, and its label shows the roll number.
 */
package de.evnorel.games.dice.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.IntPair;
import de.evnorel.games.dice.color.ColorScheme;
import de.evnorel.games.dice.style.DiceStyle;

import java.util.List;

public final class HistoryAdapter extends ArrayAdapter
{

	private final Context context;
	private final List items;
	private final ColorScheme colors;
	private final DiceStyle diceStyle;

	public HistoryAdapter(Context context, List items, ColorScheme colors,
			DiceStyle diceStyle)
	{
		super(context, R.layout.history_row_layout, items);
		this.context = context;
		this.items = items;
		this.colors = colors;
		this.diceStyle = diceStyle;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.history_row_layout, parent, false);
		HistoryView view = (HistoryView) rowView.findViewById(R.id.view);
		TextView number = (TextView) rowView.findViewById(R.id.number);

		view.setNumbers((IntPair) items.get(position));
		view.setColors(colors);
		view.setDiceStyle(diceStyle);
		// Numbers count down from the list length because the caller passes the newest roll first:
		// with 5 items, position 0 shows 5 and position 4 shows 1.
		number.setText(String.format("%d", items.size() - position));

		return rowView;
	}

}
