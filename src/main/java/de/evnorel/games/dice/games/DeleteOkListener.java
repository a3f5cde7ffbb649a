package de.evnorel.games.dice.games;

import android.content.DialogInterface;

final class DeleteOkListener implements DialogInterface.OnClickListener
{

	final DeleteConfirmDialog dialog;

	DeleteOkListener(DeleteConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Confirming sends result -1; the fragment's delete branch does not read the intent.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.getTargetFragment().onActivityResult(
				this.dialog.getTargetRequestCode(), -1,
				this.dialog.getActivity().getIntent());
	}

}
