/*
 * Built-in color schemes; an index here is the position saved in preferences, and index 0 is the
 * default.
 */
package de.evnorel.games.dice.color;

public final class ColorPalette {
  public static final ColorScheme[] SCHEMES = new ColorScheme[] {
      new ColorScheme(true, 0xff333333, 0xfffffff0, 0xffaaaaaa, 0xff000000),
      new ColorScheme(false, 0xffeeeeee, 0xff000000, 0xff222222, 0xfffffff0), };
}
