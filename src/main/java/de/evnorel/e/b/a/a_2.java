package de.evnorel.e.b.a;

/**
 * GROUP BY one column.
 */
public final class a_2
{
	private de.evnorel.e.b.f table;
	private String column;

	public a_2(de.evnorel.e.b.f table, String column)
	{
		this.table = table;
		this.column = column;
	}

	public final String a()
	{
		return de.evnorel.e.b.f.a(table, column);
	}
}
