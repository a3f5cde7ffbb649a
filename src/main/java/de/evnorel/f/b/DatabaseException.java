/*
 * An unchecked wrapper carrying a database error as its cause, so callers need not declare it.
 */
package de.evnorel.f.b;

public class DatabaseException extends RuntimeException
{
	public DatabaseException(Throwable cause)
	{
		super(cause);
	}
}
