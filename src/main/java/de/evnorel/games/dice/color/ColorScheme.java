/*
 * An immutable set of display values: a dark flag and int values for background, dice, shaking
 * dice and pips.
 */
package de.evnorel.games.dice.color;

public final class ColorScheme {
  public final boolean dark;
  public final int background;
  public final int dice;
  public final int diceShake;
  public final int pips;

  public ColorScheme(boolean dark, int background, int dice, int diceShake, int pips) {
    this.dark = dark;
    this.background = background;
    this.dice = dice;
    this.diceShake = diceShake;
    this.pips = pips;
  }
}
