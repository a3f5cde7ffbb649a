/*
 * Dialog fragment that shows a plain alert message taken from its arguments, given either as a
 * string resource id or as literal text.
 */
package de.evnorel.games.dice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public final class MessageDialogFragment extends DialogFragment {
  // Creates the dialog, showing the message given by resource id or as text
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    String str;
    Bundle args = getArguments();
    if (args != null) {
      // A resource id wins when both keys exist; with no arguments, or neither key, the dialog has
      // no message.
      if (args.containsKey("message-id")) {
        int messageId = args.getInt("message-id", -1);
        builder.setMessage(messageId);
      } else if (args.containsKey("message")) {
        str = args.getString("message");
        builder.setMessage(str);
      }
    }
    return builder.create();
  }
}
