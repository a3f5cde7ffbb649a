package de.evnorel.e.b.c;

/**
 * All columns of a table.
 */
public final class b_2 implements a
{
	private de.evnorel.e.b.f table;

	public b_2(de.evnorel.e.b.f table)
	{
		this.table = table;
	}

	@Override
	public final String a()
	{
		return de.evnorel.e.b.f.a(table, "*");
	}
}
