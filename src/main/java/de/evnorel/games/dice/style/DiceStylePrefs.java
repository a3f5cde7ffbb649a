/*
 * Reads the chosen dice style from preferences, matching the stored text case-sensitively against
 * the enum names; e.g. "NUMBERS" gives NUMBERS, while a missing or unknown value such as "numbers"
 * falls back to DiceConstants.style.
 */
package de.evnorel.games.dice.style;

import android.content.Context;
import android.content.SharedPreferences;

import com.p40bg.p40dicer.R;

import de.evnorel.games.dice.DiceConstants;

public final class DiceStylePrefs
{

	public static DiceStyle getStyle(Context context,
			SharedPreferences preferences)
	{
		String value = preferences.getString(
				context.getString(R.string.pref_key_dice_style), null);

		if (value != null)
		{
			DiceStyle[] values = DiceStyle.values();
			int length = values.length;
			for (int i = 0; i < length; ++i)
			{
				DiceStyle style = values[i];
				if (value.equals(style.name()))
					return style;
			}
		}
		return DiceConstants.style;
	}

}
