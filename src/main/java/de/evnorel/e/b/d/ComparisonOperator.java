package de.evnorel.e.b.d;

/**
 * Comparison operators: a equals.
 */
public enum ComparisonOperator
{
	a("=");

	public final String symbol;

	ComparisonOperator(String symbol)
	{
		this.symbol = symbol;
	}
}
