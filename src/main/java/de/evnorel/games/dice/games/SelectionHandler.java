/*
 * Lets the activity ask a fragment whether a back press only clears a selection.
 */
package de.evnorel.games.dice.games;

public interface SelectionHandler
{

	public boolean hasSelection();

}
