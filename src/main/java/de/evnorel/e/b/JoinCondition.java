package de.evnorel.e.b;

/**
 * Joins two tables where a column of the one equals a column of the other.
 */
public final class JoinCondition implements de.evnorel.e.b.d.Condition
{
	private TableRef left;
	private TableRef right;
	private String leftColumn;
	private String rightColumn;

	public JoinCondition(TableRef left, TableRef right, String leftColumn, String rightColumn)
	{
		this.left = left;
		this.right = right;
		this.leftColumn = leftColumn;
		this.rightColumn = rightColumn;
	}

	@Override
	public final String sql()
	{
		return TableRef.qualify(left, leftColumn) + " = " + TableRef.qualify(right, rightColumn);
	}
}
