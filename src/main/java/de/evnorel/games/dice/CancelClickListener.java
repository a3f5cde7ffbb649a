/*
 * Listener that SaveGameDialog attaches to its cancel button; its onClick takes no action of its
 * own.
 */
package de.evnorel.games.dice;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final SaveGameDialog dialog;

  CancelClickListener(SaveGameDialog paramSaveGameDialog)
  {
    dialog = paramSaveGameDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
