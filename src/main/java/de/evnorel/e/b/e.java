package de.evnorel.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over the tables in b, inner joined by the conditions in c.
 */
public final class e
{
	public f a;
	public List b = new ArrayList();
	public List c = new ArrayList();
	public de.evnorel.e.b.d.c d;
	public de.evnorel.e.b.b.c e;
	public de.evnorel.e.b.a.a_2 f;
	private List g = new ArrayList();

	public e(de.evnorel.e.c.Table table)
	{
		a = new f(table, a(1));
		b.add(a);
	}

	/**
	 * The alias of the n-th table of a query, counting from 1.
	 */
	public static String a(int n)
	{
		return "t" + n;
	}

	public final void a(de.evnorel.e.b.c.a column)
	{
		g.add(column);
	}

	public final String a()
	{
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < g.size(); i++) {
			sql.append((i > 0 ? ", " : "") + ((de.evnorel.e.b.c.a) g.get(i)).a());
		}
		sql.append(" FROM ");
		for (int i = 0; i < b.size(); i++) {
			f table = (f) b.get(i);
			sql.append((i > 0 ? ", " : "") + table.a.name + " " + table.b);
		}
		List where = new ArrayList(c);
		if (d != null) {
			where.add(d);
		}
		for (int i = 0; i < where.size(); i++) {
			sql.append((i > 0 ? " AND " : " WHERE ")
					+ ((de.evnorel.e.b.d.c) where.get(i)).a());
		}
		if (f != null) {
			sql.append(" GROUP BY " + f.a());
		}
		if (e != null) {
			sql.append(" ORDER BY " + e.a());
		}
		return sql.toString();
	}
}
