package de.evnorel.f.b;

/**
 * A database connection.
 */
public interface a_2
{
	/**
	 * Prepares a statement whose ? parameters are bound before it runs.
	 */
	public b_2 a(String sql) throws d;

	/**
	 * Runs a statement that takes no parameters.
	 */
	public void b(String sql) throws d;
}
