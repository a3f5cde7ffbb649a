/*
 * Renders "t1.*" for a table aliased t1, or plain "*" when the table is null.
 */
package de.evnorel.e.b.c;

/**
 * All columns of a table.
 */
public final class AllColumns implements Column
{
	private de.evnorel.e.b.TableRef table;

	public AllColumns(de.evnorel.e.b.TableRef table)
	{
		this.table = table;
	}

	@Override
	public final String sql()
	{
		return de.evnorel.e.b.TableRef.qualify(table, "*");
	}
}
