/*
 * Renders "(left AND right)". The parentheses keep the grouping when conditions nest inside one
 * another.
 */
package de.evnorel.e.b.d;

/**
 * Joins two conditions with a logical operator.
 */
public final class CompoundCondition implements Condition
{
	private LogicalOperator operator;
	private Condition left;
	private Condition right;

	public CompoundCondition(LogicalOperator operator, Condition left, Condition right)
	{
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	@Override
	public final String sql()
	{
		return "(" + left.sql() + " " + operator.keyword + " " + right.sql() + ")";
	}
}
