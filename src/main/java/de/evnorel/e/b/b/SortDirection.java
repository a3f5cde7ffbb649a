package de.evnorel.e.b.b;

/**
 * Sort directions: a ascending.
 */
public enum SortDirection
{
	a("ASC");

	final String keyword;

	SortDirection(String keyword)
	{
		this.keyword = keyword;
	}
}
