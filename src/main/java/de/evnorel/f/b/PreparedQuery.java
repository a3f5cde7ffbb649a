package de.evnorel.f.b;

/**
 * A prepared statement. Parameters count from 1.
 */
public interface PreparedQuery
{
	public void setLong(int index, long value);

	public void setString(int index, String value);

	/**
	 * Runs the statement. After an INSERT the cursor already stands on a row holding the new id in
	 * column 1.
	 */
	public ResultCursor execute() throws DatabaseException;
}
