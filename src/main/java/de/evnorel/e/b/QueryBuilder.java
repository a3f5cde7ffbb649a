/*
 * Builds a SELECT string from its parts. The constructor registers the first table as alias t1.
 * Columns, tables, join conditions, WHERE, GROUP BY and ORDER BY are each rendered by their own
 * sql().
 */
package de.evnorel.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over the tables, inner joined by the join conditions.
 */
public final class QueryBuilder
{
	public TableRef table;
	public List tables = new ArrayList();
	public List joins = new ArrayList();
	public de.evnorel.e.b.d.Condition where;
	public de.evnorel.e.b.b.OrderByClause orderBy;
	public de.evnorel.e.b.a.GroupByClause groupBy;
	private List columns = new ArrayList();

	public QueryBuilder(de.evnorel.e.c.Table table)
	{
		// Aliases follow alias(n); further tables added to the public list should use the next n.
		this.table = new TableRef(table, alias(1));
		tables.add(this.table);
	}

	/**
	 * The alias of the n-th table of a query, counting from 1.
	 */
	public static String alias(int n)
	{
		return "t" + n;
	}

	public final void addColumn(de.evnorel.e.b.c.Column column)
	{
		columns.add(column);
	}

	public final String toSql()
	{
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < columns.size(); i++) {
			sql.append((i > 0 ? ", " : "")
					+ ((de.evnorel.e.b.c.Column) columns.get(i)).sql());
		}
		sql.append(" FROM ");
		// Tables are listed with commas, so they form a cross product narrowed only by the join
		// conditions.
		for (int i = 0; i < tables.size(); i++) {
			TableRef table = (TableRef) tables.get(i);
			sql.append((i > 0 ? ", " : "") + table.table.name + " " + table.alias);
		}
		// Joins come first, then where, chained with AND. For example, one join plus a where gives
		// " WHERE join AND where"; with neither, no WHERE is written.
		List conditions = new ArrayList(joins);
		if (where != null) {
			conditions.add(where);
		}
		for (int i = 0; i < conditions.size(); i++) {
			sql.append((i > 0 ? " AND " : " WHERE ")
					+ ((de.evnorel.e.b.d.Condition) conditions.get(i)).sql());
		}
		if (groupBy != null) {
			sql.append(" GROUP BY " + groupBy.sql());
		}
		if (orderBy != null) {
			sql.append(" ORDER BY " + orderBy.sql());
		}
		return sql.toString();
	}
}
