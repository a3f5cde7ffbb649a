package de.evnorel.games.dice.games;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RenameOkListener implements DialogInterface.OnClickListener
{

	final RenameGameDialog dialog;

	RenameOkListener(RenameGameDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Returns RESULT_OK with the id and typed name under the result keys; the fragment rejects a
	 * negative id or a null name.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent result = new Intent();
		result.putExtra(RenameGameDialog.resultIdKey, this.dialog.gameId);
		result.putExtra(RenameGameDialog.resultNameKey,
				this.dialog.nameInput.getText().toString());
		this.dialog.getTargetFragment().onActivityResult(
				this.dialog.getTargetRequestCode(), Activity.RESULT_OK, result);
	}

}
