package de.evnorel.e.c;

/**
 * Column types: a int, b long, d text.
 */
public enum ColumnType
{
	a, b, d
}
