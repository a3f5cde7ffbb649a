/*
 * Keeps the overall tally in the default shared preferences under the stats key as twelve numbers:
 * six first counts followed by six second counts. loadStats falls back to an all-zero tally on any
 * bad input, and saveStats commits what storeStats writes.
 */
package de.evnorel.games.dice.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Tally;
import de.evnorel.games.dice.NumbersCodec;

import java.util.ArrayList;
import java.util.List;

public final class StatsStorage
{
	public static Tally defaultStats()
	{
		List firstCounts = zeroList();
		List secondCounts = zeroList();
		return new Tally(firstCounts, secondCounts);
	}

	public static Tally loadStats(Context context)
	{
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String result = preferences.getString(
				context.getString(R.string.pref_key_stats), null);

		Tally stats = new Tally();
		if (result == null) {
			stats = defaultStats();
		} else {
			String[] parts = result.split(",");
			// Anything other than twelve comma-separated parts, or any part that is not an
			// integer, yields zeros, even if some parts were already added. For example,
			// "1,2,3,4,5,6,0,0,1,0,0,0" loads first counts [1..6] and second counts [0,0,1,0,0,0].
			if (parts.length != 12) {
				stats = defaultStats();
			} else {
				try {
					for (int i = 0; i < 6; i++) {
						stats.firstCounts.add(Integer.parseInt(parts[i]));
					}
					for (int i = 6; i < 12; i++) {
						stats.secondCounts.add(Integer.parseInt(parts[i]));
					}
				} catch (NumberFormatException e) {
					stats = defaultStats();
				}
			}
		}
		return stats;
	}

	/**
	 * Only puts the string into the editor; the caller must commit or apply it.
	 */
	public static void storeStats(Context context,
			SharedPreferences.Editor editor, Tally stats)
	{
		List list = new ArrayList();
		list.addAll(stats.firstCounts);
		list.addAll(stats.secondCounts);
		String text = NumbersCodec.encode(list);
		editor.putString(context.getString(R.string.pref_key_stats), text);
	}

	public static void saveStats(Context context, Tally stats)
	{
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		storeStats(context, editor, stats);
		editor.commit();
	}

	/**
	 * Faces 1 to 6 map to indexes 0 to 5 of firstCounts; for example, face 3 increments index 2.
	 */
	public static void incrementStat(Tally stats, int face)
	{
		int value = (Integer) stats.firstCounts.get(face - 1);
		stats.firstCounts.set(face - 1, value + 1);
	}

	private static List zeroList()
	{
		List list = new ArrayList();
		for (int i = 0; i < 6; i++) {
			list.add(0);
		}
		return list;
	}
}
