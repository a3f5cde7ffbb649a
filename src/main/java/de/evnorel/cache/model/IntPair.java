package de.evnorel.cache.model;

/**
 * PersistentSequence stores these in the a and b columns of the log table.
 */
public final class IntPair
{

	public IntPair(int a, int b)
	{
		this.a = a;
		this.b = b;
	}

	public int a;
	public int b;
}
