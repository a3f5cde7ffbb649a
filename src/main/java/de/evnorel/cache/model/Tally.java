/*
 * Holds two lists of counts; toScores fills each list with six counts, for keys 1 to 6.
 */
package de.evnorel.cache.model;

import java.util.ArrayList;
import java.util.List;

public final class Tally
{
	public List firstCounts;
	public List secondCounts;

	public Tally()
	{
		firstCounts = new ArrayList();
		secondCounts = new ArrayList();
	}

	public Tally(List a, List b)
	{
		firstCounts = a;
		secondCounts = b;
	}
}
