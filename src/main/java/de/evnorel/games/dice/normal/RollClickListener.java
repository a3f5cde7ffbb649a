/*
 * Handles the roll button. Outside match mode, after a completed match roll, or while the dice
 * still shuffle, it starts a roll; otherwise it completes the pending match roll.
 */
package de.evnorel.games.dice.normal;

import android.view.View;

import de.evnorel.games.dice.DiceView;
import de.evnorel.games.dice.model.DiceState;

public final class RollClickListener implements View.OnClickListener
{
	final NormalFragment fragment;

	public RollClickListener(NormalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (!fragment.matchMode || fragment.rollComplete || fragment.shuffling) {
			DiceView diceView = fragment.diceView;
			diceView.setCovered(false);
			diceView.updateRollState(DiceState.ROLLING);
			// This is the same start sequence as NormalFragment.roll, except that startRolling
			// receives true here instead of false.
			if (diceView.animationLength == 0) {
				diceView.roll();
				diceView.postInvalidate();
			} else {
				diceView.roller.startRolling(0, true);
			}
		} else if (fragment.matchMode && !fragment.rollComplete) {
			fragment.rollComplete = true;
			fragment.updateRollOnTouch();
			fragment.updateRollButton();
			fragment.updateUndoButton();
			fragment.updateCovered();
		}
	}
}
