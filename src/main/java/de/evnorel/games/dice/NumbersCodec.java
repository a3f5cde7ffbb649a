package de.evnorel.games.dice;

import java.util.List;

public final class NumbersCodec
{
	/**
	 * Joins the integers with commas, e.g. "3,5"; read back with split(",").
	 */
	public static String encode(List numbers)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numbers.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(numbers.get(i));
		}
		return sb.toString();
	}
}
