/*
 * Renders "t1.id = ?". The value is bound later through PreparedQuery by the ? position.
 */
package de.evnorel.e.b.d;

/**
 * Compares a column with a parameter.
 */
public final class ParameterCondition implements Condition
{
	private de.evnorel.e.b.TableRef table;
	private String column;
	private ComparisonOperator operator;

	public ParameterCondition(de.evnorel.e.b.TableRef table, String column,
			ComparisonOperator operator)
	{
		this.table = table;
		this.column = column;
		this.operator = operator;
	}

	@Override
	public final String sql()
	{
		return de.evnorel.e.b.TableRef.qualify(table, column) + " " + operator.symbol + " ?";
	}
}
