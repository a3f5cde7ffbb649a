/*
 * Renders one selected column as "alias.column", or the bare column when the table is null.
 */
package de.evnorel.e.b.c;

/**
 * One column of a table.
 */
public final class ColumnRef implements Column
{
	private de.evnorel.e.b.TableRef table;
	private String column;

	public ColumnRef(de.evnorel.e.b.TableRef table, String column)
	{
		this.table = table;
		this.column = column;
	}

	@Override
	public final String sql()
	{
		return de.evnorel.e.b.TableRef.qualify(table, column);
	}
}
