package de.evnorel.e.b.b;

/**
 * Sort directions: a ascending.
 */
public enum b_2
{
	a("ASC");

	final String b;

	b_2(String b)
	{
		this.b = b;
	}
}
