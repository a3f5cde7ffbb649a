/*
 * Renders an ORDER BY term, e.g. "t1.time ASC", with the column qualified unless the table is
 * null.
 */
package de.evnorel.e.b.b;

/**
 * ORDER BY one column.
 */
public final class OrderByClause
{
	private de.evnorel.e.b.TableRef table;
	private String column;
	private SortDirection direction;

	public OrderByClause(de.evnorel.e.b.TableRef table, String column,
			SortDirection direction)
	{
		this.table = table;
		this.column = column;
		this.direction = direction;
	}

	public final String sql()
	{
		return de.evnorel.e.b.TableRef.qualify(table, column) + " " + direction.keyword;
	}
}
