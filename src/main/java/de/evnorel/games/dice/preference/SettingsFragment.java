/*
 * Preference fragment that loads the preference XML on creation and acts as its own
 * PreferenceFinder for the list and toggle helpers.
 */
package de.evnorel.games.dice.preference;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.p40bg.p40dicer.R;

@SuppressLint("NewApi")
public final class SettingsFragment extends PreferenceFragment implements
		PreferenceFinder
{

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		// Uses the hosting activity as context for resolving the preference keys.
		ListPreferenceInit.initListPreferences(getActivity(), this);
		PreferenceToggles.setPreferencesEnabled(getActivity(), this);
		super.onActivityCreated(savedInstanceState);
	}
}
