package de.evnorel.f.b;

/**
 * The rows of a result. Columns count from 1.
 */
public interface ResultCursor
{
	/**
	 * Moves to the next row and returns false when there is none.
	 */
	public boolean next();

	public int getInt(int column);

	public long getLong(int column);

	public String getString(int column);

	public void close();
}
