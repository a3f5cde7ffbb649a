package de.evnorel.e.b;

/**
 * Joins two tables where a column of the one equals a column of the other.
 */
public final class c_2 implements de.evnorel.e.b.d.c
{
	private f left;
	private f right;
	private String leftColumn;
	private String rightColumn;

	public c_2(f left, f right, String leftColumn, String rightColumn)
	{
		this.left = left;
		this.right = right;
		this.leftColumn = leftColumn;
		this.rightColumn = rightColumn;
	}

	@Override
	public final String a()
	{
		return f.a(left, leftColumn) + " = " + f.a(right, rightColumn);
	}
}
