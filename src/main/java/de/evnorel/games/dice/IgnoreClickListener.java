/*
 * Dialog button listener tied to a StartupTipsDialog; clicking it runs no code of its own.
 */
package de.evnorel.games.dice;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
  final StartupTipsDialog tipsDialog;

  IgnoreClickListener(StartupTipsDialog activity) {
    tipsDialog = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {}
}
