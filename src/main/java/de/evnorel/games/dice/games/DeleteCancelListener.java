/*
 * Answers the negative button of the delete confirmation by doing nothing, so the dialog just
 * closes.
 */
package de.evnorel.games.dice.games;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final DeleteConfirmDialog dialog;

	DeleteCancelListener(DeleteConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
