/*
 * Holds an int and any object together; both fields are final.
 */
package de.evnorel.games.dice.preference;

public final class NumberValuePair
{
	public final int number;
	public final Object value;

	public NumberValuePair(int number, Object value)
	{
		this.number = number;
		this.value = value;
	}
}
