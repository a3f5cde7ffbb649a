/*
 * A game whose pages are backed by log rows; delete removes those rows and empties pages but keeps
 * the games row.
 */
package de.evnorel.cache.model;

import org.joda.time.DateTime;

import de.evnorel.cache.GameStore;

public final class Game extends Item
{
	public Game(GameStore store, long id, DateTime time, int capacity)
	{
		super(store, id, time);
		pages = new PersistentSequence(store, id, capacity);
	}

	public final void delete() throws de.evnorel.f.b.DatabaseException
	{
		store.deleteLog(id);
		pages.clear();
	}

	public Sequence pages;
}
