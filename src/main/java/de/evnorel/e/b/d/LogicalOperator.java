package de.evnorel.e.b.d;

/**
 * Logical operators: a and.
 */
public enum LogicalOperator
{
	a("AND");

	final String keyword;

	LogicalOperator(String keyword)
	{
		this.keyword = keyword;
	}
}
