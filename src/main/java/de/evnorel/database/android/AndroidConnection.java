/*
 * Adapts DatabaseConnection to an SQLiteDatabase. prepareStatement returns a Query that collects
 * parameters until execute. SELECTs run through rawQuery; other statements are compiled and bound,
 * and either return the new row id or run as update or delete. Every result is wrapped in Rows,
 * which counts columns from 1, and each SQLException becomes a DatabaseException.
 */
package de.evnorel.database.android;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.evnorel.f.b.DatabaseConnection;
import de.evnorel.f.b.PreparedQuery;
import de.evnorel.f.b.ResultCursor;
import de.evnorel.f.b.DatabaseException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs the statements on Android's SQLite.
 */
public final class AndroidConnection implements DatabaseConnection
{
	private SQLiteDatabase db;

	public AndroidConnection(SQLiteDatabase db)
	{
		this.db = db;
	}

	@Override
	public final PreparedQuery prepareStatement(String sql)
	{
		return new Query(sql);
	}

	@Override
	public final void execute(String sql) throws DatabaseException
	{
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			throw new DatabaseException(e);
		}
	}

	private final class Query implements PreparedQuery
	{
		private String sql;
		/**
		 * Keyed by parameter index, so iteration follows index order; setting the same index twice
		 * keeps the last value.
		 */
		private TreeMap params = new TreeMap();

		Query(String sql)
		{
			this.sql = sql;
		}

		@Override
		public final void setLong(int index, long value)
		{
			params.put(index, value);
		}

		@Override
		public final void setString(int index, String value)
		{
			params.put(index, value);
		}

		@Override
		public final ResultCursor execute() throws DatabaseException
		{
			try {
				// The check is case-sensitive and literal: "select" or leading spaces take the
				// compiled path.
				if (sql.startsWith("SELECT")) {
					// Parameters are passed as strings in index order, so their positions must
					// match the ? order with no gaps. For example, indexes 1 and 3 become args 0
					// and 1.
					String[] args = new String[params.size()];
					int i = 0;
					for (Iterator it = params.values().iterator(); it.hasNext();) {
						args[i++] = String.valueOf(it.next());
					}
					return new Rows(db.rawQuery(sql, args));
				}
				SQLiteStatement statement = db.compileStatement(sql);
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry param = (Map.Entry) it.next();
					DatabaseUtils.bindObjectToProgram(statement,
							(Integer) param.getKey(), param.getValue());
				}
				// Exactly one "id" column. For an INSERT it holds one row, already moved to first,
				// as PreparedQuery promises. Other statements return it empty, so next() returns
				// false.
				MatrixCursor rows = new MatrixCursor(new String[] { "id" });
				if (sql.startsWith("INSERT")) {
					rows.addRow(new Object[] { statement.executeInsert() });
					rows.moveToFirst();
				} else {
					statement.executeUpdateDelete();
				}
				statement.close();
				return new Rows(rows);
			} catch (SQLException e) {
				throw new DatabaseException(e);
			}
		}
	}

	private static final class Rows implements ResultCursor
	{
		private Cursor cursor;

		Rows(Cursor cursor)
		{
			this.cursor = cursor;
		}

		@Override
		public final boolean next()
		{
			// Rows are read from the database here, so its errors can come here too.
			try {
				return cursor.moveToNext();
			} catch (SQLException e) {
				throw new DatabaseException(e);
			}
		}

		@Override
		public final int getInt(int column)
		{
			// Callers count from 1 and Cursor from 0, so column 1 reads cursor column 0.
			return cursor.getInt(column - 1);
		}

		@Override
		public final long getLong(int column)
		{
			return cursor.getLong(column - 1);
		}

		@Override
		public final String getString(int column)
		{
			return cursor.getString(column - 1);
		}

		@Override
		public final void close()
		{
			cursor.close();
		}
	}
}
