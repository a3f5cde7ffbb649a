package de.evnorel.e.a;

import de.evnorel.e.c.a_2;
import de.evnorel.e.c.b_2;

/**
 * The SQLite names of column types and constraints.
 */
public final class d
{
	public final String a(a_2 type)
	{
		return type == a_2.d ? "TEXT" : "INTEGER";
	}

	public final String a(b_2 constraint)
	{
		return "PRIMARY KEY";
	}
}
