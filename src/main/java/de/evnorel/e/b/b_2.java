package de.evnorel.e.b;

/**
 * A DELETE of the rows that match the condition a.
 */
public final class b_2
{
	private de.evnorel.e.c.Table table;
	public de.evnorel.e.b.d.c a;

	public b_2(de.evnorel.e.c.Table table)
	{
		this.table = table;
	}

	public final String a()
	{
		return "DELETE FROM " + table.name + (a == null ? "" : " WHERE " + a.a());
	}
}
