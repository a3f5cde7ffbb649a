/*
 * Handles the undo button: when an undo is still possible, it opens a confirmation dialog targeted
 * at NormalFragment with REQUEST_CONFIRM_UNDO, so the answer reaches its onActivityResult.
 */
package de.evnorel.games.dice.normal;

import android.os.Bundle;
import android.view.View;

import com.p40bg.p40dicer.R;

import de.evnorel.games.dice.dialog.TextDialogFragment;

public final class UndoClickListener implements View.OnClickListener
{
	final NormalFragment fragment;

	public UndoClickListener(NormalFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		// Asks for confirmation first. NormalFragment's result handler performs the undo.
		if (fragment.undoPossible) {
			TextDialogFragment dialog = new TextDialogFragment();
			Bundle bundle = new Bundle();
			// The message is passed as a string resource id under "text-id".
			bundle.putInt("text-id", R.string.dialog_really_undo);
			dialog.setArguments(bundle);
			dialog.setTargetFragment(fragment, NormalFragment.REQUEST_CONFIRM_UNDO);
			dialog.show(fragment.getActivity().getSupportFragmentManager(), "confirmation");
		}
	}
}
