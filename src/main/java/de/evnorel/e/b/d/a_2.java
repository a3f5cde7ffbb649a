package de.evnorel.e.b.d;

/**
 * Logical operators: a and.
 */
public enum a_2
{
	a("AND");

	final String b;

	a_2(String b)
	{
		this.b = b;
	}
}
