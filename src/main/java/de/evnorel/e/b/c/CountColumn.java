package de.evnorel.e.b.c;

/**
 * The number of rows, under the given alias.
 */
public final class CountColumn implements Column
{
	private String alias;

	public CountColumn(String alias)
	{
		this.alias = alias;
	}

	@Override
	public final String sql()
	{
		return "COUNT(*) AS " + alias;
	}
}
