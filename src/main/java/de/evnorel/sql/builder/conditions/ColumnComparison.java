/*
 * Compares two bare, unqualified column names with no parameter, e.g. "a = b" to pick rows where
 * both dice match.
 */
package de.evnorel.sql.builder.conditions;

/**
 * Compares two columns of the same row.
 */
public final class ColumnComparison implements de.evnorel.e.b.d.Condition
{
	private String left;
	private String right;
	private de.evnorel.e.b.d.ComparisonOperator operator;

	public ColumnComparison(String left, String right,
			de.evnorel.e.b.d.ComparisonOperator operator)
	{
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	@Override
	public final String sql()
	{
		return left + " " + operator.symbol + " " + right;
	}
}
