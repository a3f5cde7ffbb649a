package de.evnorel.e.b;

/**
 * A table in a query, under its alias.
 */
public final class f
{
	public final de.evnorel.e.c.Table a;
	public final String b;

	public f(de.evnorel.e.c.Table table, String alias)
	{
		a = table;
		b = alias;
	}

	/**
	 * The column, qualified by the alias of the table unless the table is null.
	 */
	public static String a(f table, String column)
	{
		return table == null ? column : table.b + "." + column;
	}
}
