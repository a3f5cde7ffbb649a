/*
 * Defines two mode codes, 1 and 2, and a private array listing both in order.
 */
package de.evnorel.games.dice.model;

// Enumeration represented by int constants
public final class ModeConstants {
  protected ModeConstants() {}

  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;

  private static final int[] modes = new int[] { MODE_ONE, MODE_TWO };
}
