/*
 * Parallel arrays for a style picker: names[i] is the stored enum name and labels[i] its localized
 * text, e.g. index 0 is PIPS.
 */
package de.evnorel.games.dice.style;

import android.content.Context;

import com.p40bg.p40dicer.R;

import java.util.ArrayList;
import java.util.List;

public final class DiceStyleOptions
{

	public CharSequence[] names = {
			DiceStyle.PIPS.name(),
			DiceStyle.NUMBERS.name() };

	public List labels = new ArrayList();

	public DiceStyleOptions(Context context)
	{
		labels.add(context.getString(R.string.pips));
		labels.add(context.getString(R.string.numbers));
	}

}
