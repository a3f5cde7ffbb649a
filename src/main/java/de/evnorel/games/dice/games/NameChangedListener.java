/*
 * Keeps the rename dialog's OK button enabled only while the name field is non-empty; a single
 * space counts.
 */
package de.evnorel.games.dice.games;

import de.evnorel.textwatch.TextChangeListener;

final class NameChangedListener implements TextChangeListener
{

	final RenameGameDialog dialog;

	NameChangedListener(RenameGameDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onTextChange(String text)
	{
		boolean valid = !text.isEmpty();
		dialog.setOkEnabled(valid);
	}

}
