/*
 * Each test gets a fresh in-memory database whose tables printTables creates. The tests append
 * rolls through Game.pages and check what GameStore reads back, counts and deletes.
 */
package de.evnorel.cache;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Ranking;
import de.evnorel.cache.schema.Tables;
import de.evnorel.database.android.AndroidConnection;
import de.evnorel.sql.builder.conditions.ColumnComparison;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GameStore and the sequence classes on a real SQLite database.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStoreTest
{
	private SQLiteDatabase db;
	private GameStore store;

	@Before
	public void open()
	{
		// A null path creates an in-memory database, discarded on close.
		db = SQLiteDatabase.create(null);
		store = new GameStore(new AndroidConnection(db));
		store.printTables();
	}

	@After
	public void close()
	{
		db.close();
	}

	/**
	 * Faces are taken in pairs, so (1,2,3,4) appends pairs 12 and 34; an odd count overruns the
	 * array.
	 */
	private static void roll(Game game, int... faces)
	{
		for (int i = 0; i < faces.length; i += 2) {
			game.pages.append(new IntPair(faces[i], faces[i + 1]));
		}
	}

	/**
	 * Writes each pair as two digits separated by spaces, e.g. "12 34 56".
	 */
	private static String pairs(Game game)
	{
		String s = "";
		for (int i = 0; i < game.pages.size(); i++) {
			IntPair pair = (IntPair) game.pages.get(i);
			s += pair.first + "" + pair.second + " ";
		}
		return s.trim();
	}

	@Test
	public void createAppendReload()
	{
		Game first = store.createGame(new DateTime(1000L), "one");
		Game second = store.createGame(new DateTime(2000L), null);
		assertNotEquals(first.getId(), second.getId());
		roll(first, 1, 2, 3, 4, 5, 6);
		roll(second, 6, 6);
		first.setTime(new DateTime(5000L));

		// A fresh load shows that the appends and the setTime reached the database.
		Game loaded = store.loadGame(first.getId());
		assertEquals("one", loaded.getName());
		assertEquals(5000L, loaded.getTime().getMillis());
		assertEquals("12 34 56", pairs(loaded));
		loaded.pages.append(new IntPair(2, 2));
		assertEquals("12 34 56 22", pairs(store.loadGame(first.getId())));
		assertNull(store.loadGame(second.getId()).getName());
	}

	@Test
	public void listAndCounts()
	{
		Game first = store.createGame(new DateTime(1000L), "one");
		Game second = store.createGame(new DateTime(2000L), "two");
		roll(first, 1, 1, 1, 2, 3, 3);
		roll(second, 1, 4);
		List list = store.listGames();
		assertEquals(2, list.size());
		Ranking r = (Ranking) list.get(0);
		assertEquals(first.getId(), r.getId());
		assertEquals("one", r.getName());
		assertEquals(1000L, r.getTime().getMillis());
		// Rank here equals the number of rolls appended: 3 for the first game, 1 for the second.
		assertEquals(3, r.rank);
		assertEquals(1, ((Ranking) list.get(1)).rank);

		Map counts = GameStore.createCounts();
		store.sumCounts(counts, first.getId(), "a");
		store.sumCounts(counts, first.getId(), "b");
		// The first game's a faces are 1,1,3 and its b faces 1,2,3. Summing both gives 1=3, 2=1,
		// 3=2.
		assertEquals("{1=3, 2=1, 3=2, 4=0, 5=0, 6=0}", counts.toString());
		counts = GameStore.createCounts();
		store.sumCountsFor(counts, "a");
		// Across all games the a faces are 1,1,3 and 1, giving 1=3 and 3=1.
		assertEquals("{1=3, 2=0, 3=1, 4=0, 5=0, 6=0}", counts.toString());

		// the doubles query of the stats screen for one game
		de.evnorel.e.b.QueryBuilder query = new de.evnorel.e.b.QueryBuilder(Tables.log);
		query.addColumn(new de.evnorel.e.b.c.ColumnRef(query.table, "a"));
		query.addColumn(new de.evnorel.e.b.c.CountColumn("n"));
		query.where = new de.evnorel.e.b.d.CompoundCondition(de.evnorel.e.b.d.LogicalOperator.a,
				new de.evnorel.e.b.d.ParameterCondition(query.table, "id",
						de.evnorel.e.b.d.ComparisonOperator.a),
				new ColumnComparison("a", "b", de.evnorel.e.b.d.ComparisonOperator.a));
		query.groupBy = new de.evnorel.e.b.a.GroupByClause(query.table, "a");
		de.evnorel.f.b.PreparedQuery statement = store.database.prepareStatement(query.toSql());
		statement.setLong(1, first.getId());
		de.evnorel.f.b.ResultCursor cursor = statement.execute();
		String doubles = "";
		while (cursor.next()) {
			doubles += cursor.getInt(1) + "x" + cursor.getInt(2) + " ";
		}
		cursor.close();
		// Only the pairs 11 and 33 of the first game are doubles, so each face shows a count of 1.
		assertEquals("1x1 3x1 ", doubles);
	}

	@Test
	public void deleteGameRemovesRolls()
	{
		Game gone = store.createGame(new DateTime(1000L), "gone");
		Game kept = store.createGame(new DateTime(2000L), "kept");
		roll(gone, 5, 5, 5, 1);
		roll(kept, 2, 3);
		store.deleteGame(gone.getId());
		try {
			store.loadGame(gone.getId());
			fail();
		} catch (NoSuchElementException e) {
		}
		Map counts = GameStore.createCounts();
		store.sumCountsFor(counts, "a");
		// Only the kept game's a face 2 remains, showing that the deleted game's rolls went too.
		assertEquals("{1=0, 2=1, 3=0, 4=0, 5=0, 6=0}", counts.toString());
		assertEquals("23", pairs(store.loadGame(kept.getId())));
	}

	@Test
	public void appendPastCapacityDropsOldest()
	{
		long id = store.createGame(new DateTime(0L), "g").getId();
		Game game = new Game(store, id, new DateTime(0L), 2);
		// With capacity 2, the third append drops pair 11.
		roll(game, 1, 1, 2, 2, 3, 3);
		assertEquals("22 33", pairs(game));
		assertEquals("22 33", pairs(store.loadGame(id)));
	}

	@Test
	public void removeAtKeepsSortedOrder()
	{
		long id = store.createGame(new DateTime(0L), "g").getId();
		Game game = new Game(store, id, new DateTime(0L), 100);
		int[] order = { 5, 2, 8, 1, 3, 7, 9, 4, 6 };
		for (int n : order) {
			// Inserted out of order with n as the key, yet read back sorted.
			game.pages.insert(new IntPair(n, n), n);
		}
		assertEquals("11 22 33 44 55 66 77 88 99", pairs(game));
		// rows for the same sequence numbers, so removeAt's deletes can be seen
		Game stored = store.loadGame(id);
		roll(stored, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9);
		// Index 4 of 11..99 is 55. Index 0 then removes 11, and index 5 of 22 33 44 66 77 88 99
		// removes 88.
		game.pages.removeAt(4);
		game.pages.removeAt(0);
		game.pages.removeAt(5);
		assertEquals("22 33 44 66 77 99", pairs(game));
		// The rows for 11, 55 and 88 were deleted; row 00 was never in the list, so it stays.
		assertEquals("00 22 33 44 66 77 99", pairs(store.loadGame(id)));
		game.pages.append(new IntPair(6, 1));
		assertEquals("22 33 44 66 77 99 61", pairs(game));
	}

	@Test
	public void sqlErrorsSurface()
	{
		try {
			// The tables already exist from open, so a second creation must fail.
			store.printTables();
			fail();
		} catch (de.evnorel.f.b.DatabaseException e) {
		}
		try {
			store.database.prepareStatement("SELECT nothing FROM nowhere").execute();
			fail();
		} catch (de.evnorel.f.b.DatabaseException e) {
		}
	}
}
