package de.evnorel.f.b;

/**
 * A database connection.
 */
public interface DatabaseConnection
{
	/**
	 * Prepares a statement whose ? parameters are bound before it runs.
	 */
	public PreparedQuery prepareStatement(String sql) throws DatabaseException;

	/**
	 * Runs a statement that takes no parameters.
	 */
	public void execute(String sql) throws DatabaseException;
}
