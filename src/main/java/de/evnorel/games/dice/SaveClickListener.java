/*
 * Positive-button listener of SaveGameDialog. It passes the current text of the name field to the
 * dialog's NameSaveCallback, which onAttach took from the activity.
 */
package de.evnorel.games.dice;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener
{
  final SaveGameDialog dialog;
  
  SaveClickListener(SaveGameDialog paramSaveGameDialog)
  {
    dialog = paramSaveGameDialog;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    dialog.nameListener.onNameEntered(dialog.nameInput.getText().toString());
  }
}
