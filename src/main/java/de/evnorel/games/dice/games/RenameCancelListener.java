/*
 * Answers the rename dialog's cancel button by doing nothing, so the dialog closes without
 * reporting a result.
 */
package de.evnorel.games.dice.games;

import android.content.DialogInterface;

final class RenameCancelListener implements DialogInterface.OnClickListener
{
	final RenameGameDialog dialog;

	RenameCancelListener(RenameGameDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
