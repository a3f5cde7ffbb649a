/*
 * Notified with the number of the die whose value changed.
 */
package de.evnorel.games.dice.model;

public interface ValueListener {
  public void onValueChanged(int dieNumber);
}
