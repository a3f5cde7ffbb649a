/*
 * Listener for the dialog's no button; its click runs no code of its own.
 */
package de.evnorel.games.dice.dialog;

import android.content.DialogInterface;

final class TextDialogNegativeListener implements DialogInterface.OnClickListener {
  final TextDialogFragment fragment;

  TextDialogNegativeListener(TextDialogFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which) {}
}
