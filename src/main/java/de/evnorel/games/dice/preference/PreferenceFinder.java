/*
 * Lets helpers find preferences by key in an activity or fragment.
 */
package de.evnorel.games.dice.preference;

import android.preference.Preference;

public interface PreferenceFinder
{

	public Preference findPreference(CharSequence key);

}
