package de.evnorel.games.dice.dialog;

import android.content.DialogInterface;

final class TextDialogPositiveListener implements DialogInterface.OnClickListener {
  final TextDialogFragment fragment;

  TextDialogPositiveListener(TextDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The result code -1 equals Activity.RESULT_OK.
   */
  public final void onClick(DialogInterface dialog, int which) {
    TextDialogFragment textDialog = this.fragment;
    // Report a positive result to the target fragment
    textDialog.getTargetFragment().onActivityResult(textDialog.getTargetRequestCode(), -1,
        textDialog.getActivity().getIntent());
  }
}
