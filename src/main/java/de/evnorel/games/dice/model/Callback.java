/*
 * Single-method callback for an action that takes no arguments and returns nothing.
 */
package de.evnorel.games.dice.model;

public interface Callback {
  public void onAction();
}
