/*
 * Receives the game name entered in SaveGameDialog when OK is pressed.
 */
package de.evnorel.games.dice;

public abstract interface NameSaveCallback
{
  public abstract void onNameEntered(String paramString);
}
