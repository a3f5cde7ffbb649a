/*
 * Pairs a value with its sequence number and orders entries by sequence alone, smaller first;
 * equal sequences compare as 0.
 */
package de.evnorel.cache.model;

public final class SequenceEntry implements Comparable
{
	public SequenceEntry(Object value, int sequence)
	{
		this.value = value;
		this.sequence = sequence;
	}

	@Override
	public final int compareTo(Object obj)
	{
		SequenceEntry other = (SequenceEntry) obj;
		return sequence >= other.sequence ? sequence != other.sequence ? 1 : 0
				: -1;
	}

	Object value;
	int sequence;
}
