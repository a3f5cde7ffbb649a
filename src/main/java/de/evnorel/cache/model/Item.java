/*
 * Holds the id, name and time of a games row and the store it came from.
 */
package de.evnorel.cache.model;

import org.joda.time.DateTime;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.schema.Tables;

public abstract class Item
{

	public Item(GameStore store, long id, DateTime time)
	{
		this.store = store;
		this.id = id;
		this.time = time;
	}

	public final long getId()
	{
		return id;
	}

	/**
	 * Writes the time as epoch milliseconds, binding it as parameter 1 and the id as parameter 2,
	 * and updates the field only after the update has run.
	 */
	public final void setTime(DateTime time) throws de.evnorel.f.b.DatabaseException
	{
		de.evnorel.e.b.UpdateQuery update = new de.evnorel.e.b.UpdateQuery(Tables.games);
		update.addColumn("time");
		update.condition = new de.evnorel.e.b.d.ParameterCondition(null, "id",
				de.evnorel.e.b.d.ComparisonOperator.a);
		String sql = update.sql();
		long ms = time.getMillis();
		de.evnorel.f.b.PreparedQuery query = store.database.prepareStatement(sql);
		query.setLong(1, ms);
		query.setLong(2, id);
		query.execute().close();
		this.time = time;
	}

	/**
	 * Changes only the in-memory name; nothing is written.
	 */
	public final void setName(String name)
	{
		this.name = name;
	}

	public final DateTime getTime()
	{
		return time;
	}

	public final String getName()
	{
		return name;
	}

	protected GameStore store;
	protected String name;
	protected DateTime time;
	protected long id;
}
