/*
 * Reads and writes games and their log rows in two tables, using built SQL and prepared statements
 * on one shared connection. loadGame reads a games row and builds a Game whose in-memory log holds
 * at most capacity entries, then loadLog refills that log in sequence order; createGame inserts a
 * row and returns a Game with an empty log. sumCounts and sumCountsFor add grouped row counts into
 * maps from createCounts, and toScores turns two such maps into a Tally.
 */
package de.evnorel.cache;

import org.joda.time.DateTime;

import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Ranking;
import de.evnorel.cache.model.Tally;
import de.evnorel.cache.schema.Tables;
import de.evnorel.e.b.JoinCondition;
import de.evnorel.e.b.QueryBuilder;
import de.evnorel.e.b.b.OrderByClause;
import de.evnorel.e.b.c.AllColumns;
import de.evnorel.e.c.StatementWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class GameStore
{
	/**
	 * Rendered with the SQLite dialect and used only for the CREATE TABLE statements in
	 * printTables.
	 */
	private StatementWriter statementWriter;
	/**
	 * Most entries each Game keeps in memory, passed to every Game this store builds.
	 */
	private int capacity;

	/**
	 * Copies the counts for keys 1 to 6 into the matching list, so list index 0 holds key 1. Both
	 * maps must hold all six keys, as createCounts ensures, or unboxing null throws
	 * NullPointerException.
	 */
	public static Tally toScores(Map firstCounts, Map secondCounts)
	{
		Tally tally = new Tally();
		for (int i = 1; i <= 6; i++) {
			int count = (Integer) firstCounts.get(i);
			tally.firstCounts.add(count);
		}
		for (int i = 1; i <= 6; i++) {
			int count = (Integer) secondCounts.get(i);
			tally.secondCounts.add(count);
		}
		return tally;
	}

	/**
	 * Inserts each stored a/b pair under its stored sequence without writing it back; cursor
	 * positions 2 to 4 follow the log columns sequence, a, b. Because insert evicts the lowest
	 * entry once over capacity, a game with 1005 rows keeps only the last 1000 in memory, while
	 * all 1005 stay in the table.
	 */
	private final void loadLog(Game game) throws de.evnorel.f.b.DatabaseException
	{
		QueryBuilder builder = new QueryBuilder(Tables.log);
		builder.addColumn(new AllColumns(builder.table));
		builder.where = new de.evnorel.e.b.d.ParameterCondition(builder.table, "id",
				de.evnorel.e.b.d.ComparisonOperator.a);
		builder.orderBy = new OrderByClause(builder.table, "sequence",
				de.evnorel.e.b.b.SortDirection.a);
		String sql = builder.toSql();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		preparedQuery.setLong(1, game.getId());

		de.evnorel.f.b.ResultCursor cursor = preparedQuery.execute();
		while (cursor.next()) {
			int n = cursor.getInt(2);
			int a = cursor.getInt(3);
			int b = cursor.getInt(4);

			IntPair pair = new IntPair(a, b);

			game.pages.insert(pair, n);
		}
		cursor.close();
	}

	/**
	 * Starts keys 1 to 6 at zero, the range that toScores reads and that sumCounts adds to.
	 */
	public static Map createCounts()
	{
		Map counts = new HashMap();
		for (int i = 1; i <= 6; i++) {
			counts.put(i, 0);
		}
		return counts;
	}

	/**
	 * Item and PersistentSequence prepare their own statements on this connection.
	 */
	public de.evnorel.f.b.DatabaseConnection database;

	public GameStore(de.evnorel.f.b.DatabaseConnection database)
	{
		statementWriter = new StatementWriter(new de.evnorel.e.a.SqliteDialect());
		this.database = database;
		capacity = 1000;
	}

	/**
	 * Closes the cursor, then throws NoSuchElementException when no games row has the id. Cursor
	 * positions 1 to 3 follow the games columns id, name, time, and time is read as epoch
	 * milliseconds.
	 */
	public final Game loadGame(long id) throws de.evnorel.f.b.DatabaseException
	{
		QueryBuilder builder = new QueryBuilder(Tables.games);
		builder.addColumn(new AllColumns(builder.table));
		builder.where = new de.evnorel.e.b.d.ParameterCondition(builder.table, "id",
				de.evnorel.e.b.d.ComparisonOperator.a);
		String sql = builder.toSql();

		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		preparedQuery.setLong(1, id);

		de.evnorel.f.b.ResultCursor cursor = preparedQuery.execute();
		boolean found = cursor.next();
		if (!found) {
			cursor.close();
			throw new NoSuchElementException();
		}

		long gameId = cursor.getLong(1);
		String name = cursor.getString(2);
		long ms = cursor.getLong(3);
		DateTime time = new DateTime(ms);

		Game game = new Game(this, gameId, time, capacity);
		game.setName(name);

		cursor.close();
		loadLog(game);

		return game;
	}

	/**
	 * Binds each parameter at its column's index in the games table, and reads the new id from the
	 * first column of the result.
	 */
	public final Game createGame(DateTime time, String name)
			throws de.evnorel.f.b.DatabaseException
	{
		String sql = StatementWriter.insert(Tables.games);
		de.evnorel.f.b.PreparedQuery query = database.prepareStatement(sql);

		long ms = time.getMillis();
		int idx_ms = Tables.games.columnIndex("time");
		int idx_name = Tables.games.columnIndex("name");

		query.setLong(idx_ms, ms);
		query.setString(idx_name, name);

		de.evnorel.f.b.ResultCursor cursor = query.execute();
		long id = cursor.getLong(1);
		cursor.close();

		Game game = new Game(this, id, time, capacity);
		game.setName(name);

		return game;
	}

	/**
	 * Runs the CREATE TABLE statements for both tables, then writes them to standard output.
	 */
	public final void printTables()
	{
		String createGamesTable = statementWriter.createTable(Tables.games);
		String createLogTable = statementWriter.createTable(Tables.log);
		database.execute(createGamesTable);
		database.execute(createLogTable);
		System.out.println(createGamesTable);
		System.out.println(createLogTable);
	}

	/**
	 * For one game, adds the number of log rows with each value of the column to that value's
	 * entry. Every returned value must already be a key, or unboxing null throws. Example: with
	 * keys at zero and three rows with a = 4, key 4 becomes 3.
	 */
	public final void sumCounts(Map counts, long gameId, String column)
			throws de.evnorel.f.b.DatabaseException
	{
		QueryBuilder builder = new QueryBuilder(Tables.log);
		builder.addColumn(new de.evnorel.e.b.c.ColumnRef(builder.table, column));
		builder.addColumn(new de.evnorel.e.b.c.CountColumn("n"));
		builder.where = new de.evnorel.e.b.d.ParameterCondition(builder.table, "id",
				de.evnorel.e.b.d.ComparisonOperator.a);
		builder.groupBy = new de.evnorel.e.b.a.GroupByClause(builder.table, column);

		String sql = builder.toSql();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		preparedQuery.setLong(1, gameId);

		de.evnorel.f.b.ResultCursor cursor = preparedQuery.execute();
		while (cursor.next()) {
			int x = cursor.getInt(1);
			int c = cursor.getInt(2);
			counts.put(x, (Integer) counts.get(x) + c);
		}
		cursor.close();
	}

	/**
	 * Same as sumCounts, but over the log rows of all games, so there is no parameter to bind.
	 */
	public final void sumCountsFor(Map counts, String column)
			throws de.evnorel.f.b.DatabaseException
	{
		QueryBuilder builder = new QueryBuilder(Tables.log);
		builder.addColumn(new de.evnorel.e.b.c.ColumnRef(builder.table, column));
		builder.addColumn(new de.evnorel.e.b.c.CountColumn("n"));
		builder.groupBy = new de.evnorel.e.b.a.GroupByClause(builder.table, column);

		String sql = builder.toSql();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);

		de.evnorel.f.b.ResultCursor cursor = preparedQuery.execute();
		while (cursor.next()) {
			int x = cursor.getInt(1);
			int c = cursor.getInt(2);
			counts.put(x, (Integer) counts.get(x) + c);
		}
		cursor.close();
	}

	/**
	 * Each Ranking gets the number of log rows joined on its game id as its rank, read from cursor
	 * position 4.
	 */
	public final List listGames() throws de.evnorel.f.b.DatabaseException
	{
		QueryBuilder builder = new QueryBuilder(Tables.games);
		// join the log table on the game id
		de.evnorel.e.b.TableRef t_left = builder.table;
		de.evnorel.e.b.TableRef t_right = new de.evnorel.e.b.TableRef(Tables.log,
				QueryBuilder.alias(builder.joins.size() + 2));
		builder.tables.add(t_right);
		builder.joins
				.add(new JoinCondition(t_left, t_right, "id", "id"));

		builder.addColumn(new de.evnorel.e.b.c.ColumnRef(builder.table, "id"));
		builder.addColumn(new de.evnorel.e.b.c.ColumnRef(builder.table, "name"));
		builder.addColumn(new de.evnorel.e.b.c.ColumnRef(builder.table, "time"));
		builder.addColumn(new de.evnorel.e.b.c.CountColumn("c"));
		builder.groupBy = new de.evnorel.e.b.a.GroupByClause(builder.table, "id");

		String sql = builder.toSql();

		List list = new ArrayList();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		de.evnorel.f.b.ResultCursor cursor = preparedQuery.execute();
		while (cursor.next()) {
			long id = cursor.getLong(1);
			String name = cursor.getString(2);
			long ms = cursor.getLong(3);
			int num = cursor.getInt(4);
			DateTime time = new DateTime(ms);
			Ranking ranking = new Ranking(this, id, time, num);
			ranking.setName(name);
			list.add(ranking);
		}
		cursor.close();
		return list;
	}

	/**
	 * Leaves the games row in place.
	 */
	public final void deleteLog(long id) throws de.evnorel.f.b.DatabaseException
	{
		de.evnorel.e.b.DeleteQuery delete = new de.evnorel.e.b.DeleteQuery(Tables.log);
		delete.condition = new de.evnorel.e.b.d.ParameterCondition(null,
				"id", de.evnorel.e.b.d.ComparisonOperator.a);
		String sql = delete.sql();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		preparedQuery.setLong(1, id);
		preparedQuery.execute().close();
	}

	/**
	 * The games row goes first; if the log delete then throws, the log rows remain without their
	 * game.
	 */
	public final void deleteGame(long id) throws de.evnorel.f.b.DatabaseException
	{
		de.evnorel.e.b.DeleteQuery delete = new de.evnorel.e.b.DeleteQuery(Tables.games);
		delete.condition = new de.evnorel.e.b.d.ParameterCondition(null,
				"id", de.evnorel.e.b.d.ComparisonOperator.a);
		String sql = delete.sql();
		de.evnorel.f.b.PreparedQuery preparedQuery = database.prepareStatement(sql);
		preparedQuery.setLong(1, id);
		preparedQuery.execute().close();

		deleteLog(id);
	}
}
