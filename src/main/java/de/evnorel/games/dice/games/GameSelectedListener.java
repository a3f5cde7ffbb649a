/*
 * Callback through which the games list reports which stored game to open.
 */
package de.evnorel.games.dice.games;

public interface GameSelectedListener
{

	public void onGameSelected(long gameId);

}
