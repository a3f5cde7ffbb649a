package de.evnorel.sql.builder.conditions;

/**
 * Compares two columns of the same row.
 */
public final class OrderClause implements de.evnorel.e.b.d.c
{
	private String left;
	private String right;
	private de.evnorel.e.b.d.d operator;

	public OrderClause(String left, String right, de.evnorel.e.b.d.d operator)
	{
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	@Override
	public final String a()
	{
		return left + " " + operator.b + " " + right;
	}
}
