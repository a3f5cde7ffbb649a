/*
 * The two dice faces; their name() strings are what preferences store.
 */
package de.evnorel.games.dice.style;

public enum DiceStyle
{

	PIPS, NUMBERS, ;

}
