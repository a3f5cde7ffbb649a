/*
 * A game carrying rank, which listGames fills with that game's log row count.
 */
package de.evnorel.cache.model;

import org.joda.time.DateTime;

import de.evnorel.cache.GameStore;

public final class Ranking extends Item
{

	public Ranking(GameStore store, long id, DateTime time, int rank)
	{
		super(store, id, time);
		this.rank = rank;
	}

	public int rank;
}
