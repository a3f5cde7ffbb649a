/*
 * Hosts SettingsFragment inside R.id.content and closes when the home button in the action bar is
 * pressed.
 */
package de.evnorel.games.dice.preference;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.games.dice.ThemedActivity;

@SuppressLint("NewApi")
public class SettingsActivity extends ThemedActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FragmentManager fm = getFragmentManager();
		// A recreated activity finds the restored fragment by tag, so a new copy is added only
		// when none exists.
		Fragment fragment = fm.findFragmentByTag("settings");

		if (fragment == null) {
			fragment = new SettingsFragment();

			fm.beginTransaction().replace(R.id.content, fragment, "settings")
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		// Other items return false so the framework can handle them.
		boolean result = false;
		switch (mi.getItemId()) {
		case android.R.id.home: {
			finish();
			result = true;
			break;
		}
		}
		return result;
	}
}
