package de.evnorel.e.b.c;

/**
 * A selected column.
 */
public interface a
{
	public String a();
}
