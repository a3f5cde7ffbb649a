/*
 * Applies one shared static flag to the enabled state of five preferences. The flag is read at
 * each call, so a change only shows when setPreferencesEnabled runs again.
 */
package de.evnorel.games.dice.preference;

import android.content.Context;

import com.p40bg.p40dicer.R;

public final class PreferenceToggles
{
	/**
	 * Starts false, so these preferences stay disabled until something sets it.
	 */
	public static boolean enabled = false;

	public static void setPreferencesEnabled(Context context,
			PreferenceFinder preferenceFinder)
	{
		// @formatter:off
		preferenceFinder.findPreference(context.getString(R.string.pref_key_match_mode)).setEnabled(enabled);
		preferenceFinder.findPreference(context.getString(R.string.pref_key_dice_style)).setEnabled(enabled);
		preferenceFinder.findPreference(context.getString(R.string.pref_key_complete_on_touch)).setEnabled(enabled);
		preferenceFinder.findPreference(context.getString(R.string.pref_key_play_sound)).setEnabled(enabled);
		preferenceFinder.findPreference(context.getString(R.string.pref_key_read_rolls)).setEnabled(enabled);
		// @formatter:on
	}
}
