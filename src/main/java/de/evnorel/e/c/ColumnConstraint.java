package de.evnorel.e.c;

/**
 * Column constraints: b the integer primary key that the database fills itself.
 */
public enum ColumnConstraint
{
	b
}
