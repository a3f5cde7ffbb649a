package de.evnorel.e.b;

/**
 * A table in a query, under its alias.
 */
public final class TableRef
{
	public final de.evnorel.e.c.Table table;
	public final String alias;

	public TableRef(de.evnorel.e.c.Table table, String alias)
	{
		this.table = table;
		this.alias = alias;
	}

	/**
	 * The column, qualified by the alias of the table unless the table is null.
	 */
	public static String qualify(TableRef table, String column)
	{
		return table == null ? column : table.alias + "." + column;
	}
}
