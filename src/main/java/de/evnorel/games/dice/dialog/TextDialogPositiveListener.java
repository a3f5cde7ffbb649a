/*
 * Handles the yes button by calling the target fragment's onActivityResult with the target request
 * code, RESULT_OK and the hosting activity's intent.
 */
package de.evnorel.games.dice.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class TextDialogPositiveListener implements DialogInterface.OnClickListener {
  final TextDialogFragment fragment;

  TextDialogPositiveListener(TextDialogFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which) {
    TextDialogFragment textDialog = this.fragment;
    // Report a positive result to the target fragment
    textDialog.getTargetFragment().onActivityResult(textDialog.getTargetRequestCode(),
        Activity.RESULT_OK, textDialog.getActivity().getIntent());
  }
}
