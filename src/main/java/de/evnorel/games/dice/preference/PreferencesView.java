/*
 * Preference screen activity that loads the preference XML and acts as its own PreferenceFinder.
 * It fills the list preferences and applies the enable flag on creation, and again on each resume.
 */
package de.evnorel.games.dice.preference;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.p40bg.p40dicer.R;

import de.evnorel.fullscreen.FullscreenHelper;
import de.evnorel.games.dice.color.ColorPreferences;

public class PreferencesView extends PreferenceActivity implements PreferenceFinder
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate, or the views would be built with the
		// default theme.
		if (ColorPreferences.isDark(this)) {
			setTheme(R.style.DarkTheme);
		} else {
			setTheme(R.style.LightTheme);
		}
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		ListPreferenceInit.initListPreferences(this, this);
		PreferenceToggles.setPreferencesEnabled(this, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FullscreenHelper.applyFullscreen(this,
				PreferenceManager.getDefaultSharedPreferences(this),
				getWindow());
		ListPreferenceInit.initListPreferences(this, this);
		PreferenceToggles.setPreferencesEnabled(this, this);
	}

}
