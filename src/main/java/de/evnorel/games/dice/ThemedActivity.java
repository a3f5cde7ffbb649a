/*
 * Base activity that reads the default shared preferences, applies the dark or light theme chosen
 * in the color preferences, and reapplies fullscreen settings on every resume.
 */
package de.evnorel.games.dice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.p40bg.p40dicer.R;

import de.evnorel.fullscreen.FullscreenHelper;
import de.evnorel.games.dice.color.ColorPreferences;

public class ThemedActivity extends android.support.v7.app.AppCompatActivity
{

	protected SharedPreferences prefs;
	protected boolean darkTheme = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		darkTheme = ColorPreferences.isDark(prefs);
		// The theme is set before super.onCreate so it applies when the activity builds its views.
		// darkTheme keeps the choice for subclasses to compare against later.
		if (darkTheme) {
			setTheme(R.style.DarkTheme);
		} else {
			setTheme(R.style.LightTheme);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FullscreenHelper.applyFullscreen(this,
				PreferenceManager.getDefaultSharedPreferences(this),
				getWindow());
	}

}
