package de.evnorel.f.b;

/**
 * The rows of a result. Columns count from 1.
 */
public interface c
{
	/**
	 * Moves to the next row and returns false when there is none.
	 */
	public boolean a();

	public int a(int column);

	public long b(int column);

	public String d(int column);

	public void c();
}
