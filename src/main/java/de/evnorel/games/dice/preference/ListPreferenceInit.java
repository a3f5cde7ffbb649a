/*
 * Fills three list preferences (animation length, orientation and dice style) with labels and
 * values from their option classes, and stores a default when none is selected. Each block looks
 * up its preference through the PreferenceFinder, so the same code serves PreferencesView and
 * SettingsFragment. Both of those call it before PreferenceToggles.
 */
package de.evnorel.games.dice.preference;

import android.content.Context;
import android.preference.ListPreference;

import com.p40bg.p40dicer.R;

import de.evnorel.orientation.OrientationOptions;
import de.evnorel.games.dice.DelayOptions;
import de.evnorel.games.dice.DiceConstants;
import de.evnorel.games.dice.style.DiceStyleOptions;

public final class ListPreferenceInit
{
	/**
	 * Initialize the entries of the list preferences.
	 */
	public static void initListPreferences(Context context,
			PreferenceFinder preferenceFinder)
	{
		{
			// The key must exist in the loaded preference hierarchy, since the result is cast and
			// dereferenced without a null check.
			ListPreference animationLengthPref = (ListPreference) preferenceFinder
					.findPreference(context
							.getString(R.string.pref_key_animation_length));

			DelayOptions delays = new DelayOptions(context);
			// Entries and entry values are paired by position, so labels and values must come in
			// the same order and have the same length.
			animationLengthPref
					.setEntries((String[]) delays.labels.toArray(new String[0]));
			animationLengthPref
					.setEntryValues((String[]) delays.values.toArray(new String[0]));

			// A null value means nothing was stored yet; setValue then saves the default of 400 so
			// the list opens with a selection.
			if (animationLengthPref.getValue() == null) {
				// If no option is selected: select default
				animationLengthPref.setValue("400");
			}
		}

		{
			ListPreference orientationPref = (ListPreference) preferenceFinder
					.findPreference(context
							.getString(R.string.pref_key_orientation));

			OrientationOptions orientations = new OrientationOptions(
					context);
			orientationPref.setEntries(orientations.labels
					.toArray(new String[0]));
			orientationPref.setEntryValues(orientations.values
					.toArray(new String[0]));

			if (orientationPref.getValue() == null) {
				// If no option is selected: select default
				orientationPref.setValue(Integer.toString(-1));
			}
		}

		{
			ListPreference diceStylePref = (ListPreference) preferenceFinder
					.findPreference(context
							.getString(R.string.pref_key_dice_style));

			DiceStyleOptions styles = new DiceStyleOptions(context);
			diceStylePref.setEntries((String[]) styles.labels.toArray(new String[0]));
			diceStylePref.setEntryValues(styles.names);

			if (diceStylePref.getValue() == null) {
				// If no option is selected: select default
				diceStylePref.setValue(DiceConstants.style.name());
			}
		}
	}
}
