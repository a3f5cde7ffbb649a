package de.evnorel.cache.model;

/**
 * PersistentSequence stores first and second in the a and b columns of the log table.
 */
public final class IntPair
{

	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	public int first;
	public int second;
}
