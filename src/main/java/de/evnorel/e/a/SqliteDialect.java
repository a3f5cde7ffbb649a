package de.evnorel.e.a;

import de.evnorel.e.c.ColumnConstraint;
import de.evnorel.e.c.ColumnType;

/**
 * The SQLite names of column types and constraints.
 */
public final class SqliteDialect
{
	public final String typeName(ColumnType type)
	{
		return type == ColumnType.d ? "TEXT" : "INTEGER";
	}

	public final String constraintName(ColumnConstraint constraint)
	{
		return "PRIMARY KEY";
	}
}
