package de.evnorel.e.c;

/**
 * Column types: a int, b long, d text.
 */
public enum a_2
{
	a, b, d
}
