package de.evnorel.e.c;

import java.util.ArrayList;
import java.util.List;

/**
 * A table schema: its name and, in declared order, the names, types and constraints of its
 * columns.
 */
public final class e
{
	public final String a;
	public final List b = new ArrayList();
	public final List c = new ArrayList();
	public final List d = new ArrayList();

	public e(String name)
	{
		a = name;
	}

	public final void a(a_2 type, String name)
	{
		a(type, name, null);
	}

	public final void a(a_2 type, String name, b_2 constraint)
	{
		b.add(name);
		c.add(type);
		d.add(constraint);
	}

	/**
	 * The position of the column, counting from 1.
	 */
	public final int a(String column)
	{
		return b.indexOf(column) + 1;
	}
}
