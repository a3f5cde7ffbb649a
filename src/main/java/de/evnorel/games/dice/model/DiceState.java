/*
 * Motion state passed to StateListener: either still or rolling.
 */
package de.evnorel.games.dice.model;

public enum DiceState {
  STILL, ROLLING
}
