package de.evnorel.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * An UPDATE that sets each added column from a parameter, in the rows that match the condition.
 */
public final class UpdateQuery
{
	private de.evnorel.e.c.Table table;
	private List columns = new ArrayList();
	public de.evnorel.e.b.d.Condition condition;

	public UpdateQuery(de.evnorel.e.c.Table table)
	{
		this.table = table;
	}

	public final void addColumn(String column)
	{
		columns.add(column + " = ?");
	}

	public final String sql()
	{
		StringBuilder sql = new StringBuilder("UPDATE " + table.name + " SET ");
		for (int i = 0; i < columns.size(); i++) {
			sql.append((i > 0 ? ", " : "") + columns.get(i));
		}
		return sql + (condition == null ? "" : " WHERE " + condition.sql());
	}
}
