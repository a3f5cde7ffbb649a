package de.evnorel.e.b.c;

/**
 * One column of a table.
 */
public final class d implements a
{
	private de.evnorel.e.b.f table;
	private String column;

	public d(de.evnorel.e.b.f table, String column)
	{
		this.table = table;
		this.column = column;
	}

	@Override
	public final String a()
	{
		return de.evnorel.e.b.f.a(table, column);
	}
}
