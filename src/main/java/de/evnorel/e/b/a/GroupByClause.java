/*
 * Renders a GROUP BY column, qualified with the table alias unless the table is null.
 */
package de.evnorel.e.b.a;

/**
 * GROUP BY one column.
 */
public final class GroupByClause
{
	private de.evnorel.e.b.TableRef table;
	private String column;

	public GroupByClause(de.evnorel.e.b.TableRef table, String column)
	{
		this.table = table;
		this.column = column;
	}

	public final String sql()
	{
		return de.evnorel.e.b.TableRef.qualify(table, column);
	}
}
