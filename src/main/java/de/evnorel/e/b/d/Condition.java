package de.evnorel.e.b.d;

/**
 * A condition of a WHERE clause.
 */
public interface Condition
{
	public String sql();
}
