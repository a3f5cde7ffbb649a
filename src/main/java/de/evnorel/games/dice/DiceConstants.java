package de.evnorel.games.dice;

import de.evnorel.games.dice.style.DiceStyle;

public final class DiceConstants
{

	/**
	 * The style used to display dice.
	 */
	public final static DiceStyle style = DiceStyle.PIPS;

}
