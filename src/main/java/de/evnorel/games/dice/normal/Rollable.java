/*
 * Something that can start a roll; NormalFragment implements it.
 */
package de.evnorel.games.dice.normal;

public interface Rollable
{

	void roll();

}
