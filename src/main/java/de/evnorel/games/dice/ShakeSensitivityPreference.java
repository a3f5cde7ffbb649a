package de.evnorel.games.dice;

import android.content.Context;
import android.util.AttributeSet;

import com.p40bg.p40dicer.R;

import de.evnorel.seekbar.SeekBarPreference;

/**
 * Preference used for the UI to change the shake sensitivity.
 */
public class ShakeSensitivityPreference extends SeekBarPreference
{

	/**
	 * Constructor for XML inflation.
	 */
	public ShakeSensitivityPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		message = getSummary().toString();
		// Default 100 and the range 0..200 match the sensitivity default and threshold formula
		// used in DiceRoller.
		currentValue = preferences.getInt(getKey(), 100);

		minValue = 0;
		maxValue = 200;
	}

	@Override
	public final String formatValue(int value)
	{
		return String.format(
				getContext().getString(
						R.string.preferences_shake_sensitivity_value),
				value);
	}

}
