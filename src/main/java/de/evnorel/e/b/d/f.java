package de.evnorel.e.b.d;

/**
 * Compares a column with a parameter.
 */
public final class f implements c
{
	private de.evnorel.e.b.f table;
	private String column;
	private d operator;

	public f(de.evnorel.e.b.f table, String column, d operator)
	{
		this.table = table;
		this.column = column;
		this.operator = operator;
	}

	@Override
	public final String a()
	{
		return de.evnorel.e.b.f.a(table, column) + " " + operator.b + " ?";
	}
}
