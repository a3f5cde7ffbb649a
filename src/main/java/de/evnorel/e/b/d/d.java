package de.evnorel.e.b.d;

/**
 * Comparison operators: a equals.
 */
public enum d
{
	a("=");

	public final String b;

	d(String b)
	{
		this.b = b;
	}
}
