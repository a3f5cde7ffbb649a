/*
 * Listener given to the startup tips dialog's neutral button when the dialog is built; its onClick
 * takes no action itself.
 */
package de.evnorel.games.dice;

import android.content.DialogInterface;

final class NextClickListener implements DialogInterface.OnClickListener
{
  final StartupTipsDialog dialog;
  
  NextClickListener(StartupTipsDialog paramStartupTipsDialog)
  {
    dialog = paramStartupTipsDialog;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
