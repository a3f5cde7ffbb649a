/*
 * Lets a tap on the dice finish a pending match-mode roll, but only when the complete-on-touch
 * setting is on and the dice are no longer shuffling.
 */
package de.evnorel.games.dice.normal;

import android.view.View;

final class DiceViewClickListener implements View.OnClickListener
{
	final NormalFragment fragment;

	DiceViewClickListener(NormalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		// These are the same steps as the roll button's completion branch: mark the roll complete,
		// then refresh touch-rolling, the button label, the undo state and the covering.
		if (fragment.matchMode && !fragment.rollComplete
		    && fragment.completeOnTouch && !fragment.shuffling) {
			fragment.rollComplete = true;
			fragment.updateRollOnTouch();
			fragment.updateRollButton();
			fragment.updateUndoButton();
			fragment.updateCovered();
		}
	}
}
