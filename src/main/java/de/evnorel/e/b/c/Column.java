package de.evnorel.e.b.c;

/**
 * A selected column.
 */
public interface Column
{
	public String sql();
}
