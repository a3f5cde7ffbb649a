/*
 * Persists the chosen color scheme in shared preferences as separate keys for the dark flag and
 * each color, plus the list position it came from. Callers save either from a Context, which uses
 * the default preferences and commits at once, or into an editor they commit themselves. Readers
 * use getColorScheme, which falls back to the first palette entry unless every color key is
 * present.
 */
package de.evnorel.games.dice.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ColorPreferences {
  private static String KEY_POSITION = "color-position";
  private static String KEY_DARK = "color-dark";
  private static String KEY_BACKGROUND = "color-background";
  private static String KEY_DICE = "color-dice";
  private static String KEY_DICE_SHAKE = "color-dice-shake";
  private static String KEY_PIPS = "color-pips";

  /**
   * Missing keys default to true and 0, so a partly stored scheme would get zero colors, which are
   * fully transparent; getColorScheme checks isConfigured first.
   */
  public static ColorScheme load(SharedPreferences preferences) {
    boolean dark = preferences.getBoolean(KEY_DARK, true);
    int background = preferences.getInt(KEY_BACKGROUND, 0);
    int dice = preferences.getInt(KEY_DICE, 0);
    int diceShake = preferences.getInt(KEY_DICE_SHAKE, 0);
    int pips = preferences.getInt(KEY_PIPS, 0);
    return new ColorScheme(dark, background, dice, diceShake, pips);
  }

  public static ColorScheme getColorScheme(SharedPreferences preferences) {
    if (isConfigured(preferences)) {
      return load(preferences);
    }
    return ColorPalette.SCHEMES[0];
  }

  public static void save(Context context, int position, ColorScheme scheme) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    save(editor, position, scheme);
    // commit writes synchronously; its boolean result is not checked.
    editor.commit();
  }

  /**
   * Only stages the values; nothing is persisted until the caller commits or applies the editor.
   */
  public static void save(SharedPreferences.Editor editor, int position, ColorScheme scheme) {
    editor.putInt(KEY_POSITION, position);
    editor.putBoolean(KEY_DARK, scheme.dark);
    editor.putInt(KEY_BACKGROUND, scheme.background);
    editor.putInt(KEY_DICE, scheme.dice);
    editor.putInt(KEY_DICE_SHAKE, scheme.diceShake);
    editor.putInt(KEY_PIPS, scheme.pips);
  }

  public static boolean isDark(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return isDark(preferences);
  }

  public static int getPosition(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    return preferences.getInt(KEY_POSITION, 0);
  }

  public static boolean isDark(SharedPreferences preferences) {
    return preferences.getBoolean(KEY_DARK, true);
  }

  /**
   * The position key is not checked, so a missing position still counts as configured.
   */
  public static boolean isConfigured(SharedPreferences preferences) {
    return preferences.contains(KEY_DARK) && preferences.contains(KEY_BACKGROUND) &&
        preferences.contains(KEY_DICE) && preferences.contains(KEY_DICE_SHAKE) &&
        preferences.contains(KEY_PIPS);
  }
}
