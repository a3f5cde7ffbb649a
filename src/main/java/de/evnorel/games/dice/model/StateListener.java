/*
 * Receives the new DiceState each time a state change is reported.
 */
package de.evnorel.games.dice.model;

public interface StateListener {
  public void onStateChanged(DiceState state);
}
