/*
 * A list row that inflates the game row layout into itself and shows its checked state by painting
 * a theme-defined selection color as background.
 */
package de.evnorel.games.dice.games;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.p40bg.p40dicer.R;

public final class GameRowView extends LinearLayout implements Checkable
{

	private View rowView;

	private boolean checked = false;

	public GameRowView(Context context)
	{
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns the root, so rowView is this view itself.
		rowView = inflater.inflate(R.layout.games_row_layout, this, true);

		setBackgroundResource(0);
	}

	public final View getRowView()
	{
		return rowView;
	}

	@Override
	public final boolean isChecked()
	{
		return false;
	}

	@Override
	public final void setChecked(boolean checked)
	{
		this.checked = checked;
		setSelected(checked);
		if (checked)
		{
			TypedValue colorTV = new TypedValue();
			// Resolves the list_selection_bg theme attribute; its data is used as the color value.
			getContext().getTheme().resolveAttribute(R.attr.list_selection_bg,
					colorTV, true);
			setBackgroundColor(colorTV.data);
		}
		else
		{
			setBackgroundResource(0);
		}
	}

	@Override
	public final void toggle()
	{
		setChecked(!checked);
	}

}
