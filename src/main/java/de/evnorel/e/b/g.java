package de.evnorel.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * An UPDATE that sets each added column from a parameter, in the rows that match the condition a.
 */
public final class g
{
	private de.evnorel.e.c.Table table;
	private List columns = new ArrayList();
	public de.evnorel.e.b.d.c a;

	public g(de.evnorel.e.c.Table table)
	{
		this.table = table;
	}

	public final void a(String column)
	{
		columns.add(column + " = ?");
	}

	public final String a()
	{
		StringBuilder sql = new StringBuilder("UPDATE " + table.name + " SET ");
		for (int i = 0; i < columns.size(); i++) {
			sql.append((i > 0 ? ", " : "") + columns.get(i));
		}
		return sql + (a == null ? "" : " WHERE " + a.a());
	}
}
