/*
 * An indexed collection of values ordered by sequence number; append numbers each new value
 * itself, while insert takes the number it is given.
 */
package de.evnorel.cache.model;

public interface Sequence
{
	public int size();

	public void removeAt(int index) throws de.evnorel.f.b.DatabaseException;

	public void append(Object value) throws de.evnorel.f.b.DatabaseException;

	public void insert(Object value, int sequence);

	public Object get(int index);

	public void clear();

	public boolean isEmpty();
}
