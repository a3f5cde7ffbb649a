/*
 * Stores one game's sequence entries as log rows keyed by the game id and the sequence number.
 */
package de.evnorel.cache.model;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.schema.Tables;

public final class PersistentSequence extends BoundedCache
{
	private long gameId;

	public PersistentSequence(GameStore store, long gameId, int capacity)
	{
		super(store, capacity);
		this.gameId = gameId;
	}

	/**
	 * The value must be an IntPair. first and second go to columns a and b, each bound at its
	 * column's index in the log table.
	 */
	@Override
	protected final void persist(Object key, int sequence)
			throws de.evnorel.f.b.DatabaseException
	{
		IntPair pair = (IntPair) key;

		String sql = de.evnorel.e.c.StatementWriter.insert(Tables.log);
		de.evnorel.f.b.PreparedQuery query = store.database.prepareStatement(sql);
		int idxId = Tables.log.columnIndex("id");
		int idxSequence = Tables.log.columnIndex("sequence");
		int idxA = Tables.log.columnIndex("a");
		int idxB = Tables.log.columnIndex("b");
		query.setLong(idxId, gameId);
		query.setLong(idxSequence, sequence);
		query.setLong(idxA, pair.first);
		query.setLong(idxB, pair.second);
		query.execute().close();
	}

	/**
	 * Deletes the single log row with this game's id and the given sequence, bound as parameters 1
	 * and 2.
	 */
	@Override
	protected final void delete(int sequence) throws de.evnorel.f.b.DatabaseException
	{
		de.evnorel.e.b.DeleteQuery delete = new de.evnorel.e.b.DeleteQuery(Tables.log);
		delete.condition = new de.evnorel.e.b.d.CompoundCondition(
				de.evnorel.e.b.d.LogicalOperator.a,
				new de.evnorel.e.b.d.ParameterCondition(null, "id",
						de.evnorel.e.b.d.ComparisonOperator.a),
				new de.evnorel.e.b.d.ParameterCondition(null, "sequence",
						de.evnorel.e.b.d.ComparisonOperator.a));
		String sql = delete.sql();
		de.evnorel.f.b.PreparedQuery query = store.database.prepareStatement(sql);
		query.setLong(1, gameId);
		query.setLong(2, (long) sequence);
		query.execute().close();
	}
}
