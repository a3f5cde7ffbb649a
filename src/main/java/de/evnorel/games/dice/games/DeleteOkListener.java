package de.evnorel.games.dice.games;

import android.app.Activity;
import android.content.DialogInterface;

final class DeleteOkListener implements DialogInterface.OnClickListener
{

	final DeleteConfirmDialog dialog;

	DeleteOkListener(DeleteConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Confirming sends RESULT_OK; the fragment's delete branch does not read the intent.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.getTargetFragment().onActivityResult(
				this.dialog.getTargetRequestCode(), Activity.RESULT_OK,
				this.dialog.getActivity().getIntent());
	}

}
