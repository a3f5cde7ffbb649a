/*
 * Defines the games and log layouts once, in a static block. Column order fixes the cursor
 * positions GameStore reads and the indexes columnIndex returns; log.id holds the owning game's
 * id.
 */
package de.evnorel.cache.schema;

import de.evnorel.e.c.ColumnConstraint;
import de.evnorel.e.c.ColumnType;
import de.evnorel.e.c.Table;

public final class Tables
{

	public static Table games;
	public static Table log;

	static {
		games = new Table("games");
		log = new Table("log");

		games.addColumn(ColumnType.b, "id", ColumnConstraint.b);
		games.addColumn(ColumnType.d, "name");
		games.addColumn(ColumnType.b, "time");

		log.addColumn(ColumnType.b, "id");
		log.addColumn(ColumnType.a, "sequence");
		log.addColumn(ColumnType.a, "a");
		log.addColumn(ColumnType.a, "b");
	}

}
