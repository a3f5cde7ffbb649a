/*
 * Adds the GameStore that subclasses use to reach the database.
 */
package de.evnorel.cache.model;

import de.evnorel.cache.GameStore;

public abstract class BoundedCache extends AbstractSequence
{
	protected GameStore store;

	public BoundedCache(GameStore store, int capacity)
	{
		super(capacity);
		this.store = store;
	}
}
