package de.evnorel.e.b.c;

/**
 * The number of rows, under the given alias.
 */
public final class c implements a
{
	private String alias;

	public c(String alias)
	{
		this.alias = alias;
	}

	@Override
	public final String a()
	{
		return "COUNT(*) AS " + alias;
	}
}
