package de.evnorel.e.b;

/**
 * A DELETE of the rows that match the condition.
 */
public final class DeleteQuery
{
	private de.evnorel.e.c.Table table;
	public de.evnorel.e.b.d.Condition condition;

	public DeleteQuery(de.evnorel.e.c.Table table)
	{
		this.table = table;
	}

	public final String sql()
	{
		return "DELETE FROM " + table.name + (condition == null ? "" : " WHERE " + condition.sql());
	}
}
