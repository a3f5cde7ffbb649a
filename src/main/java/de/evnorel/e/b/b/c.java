package de.evnorel.e.b.b;

/**
 * ORDER BY one column.
 */
public final class c
{
	private de.evnorel.e.b.f table;
	private String column;
	private b_2 direction;

	public c(de.evnorel.e.b.f table, String column, b_2 direction)
	{
		this.table = table;
		this.column = column;
		this.direction = direction;
	}

	public final String a()
	{
		return de.evnorel.e.b.f.a(table, column) + " " + direction.b;
	}
}
