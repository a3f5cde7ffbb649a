package de.evnorel.games.dice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.a.p;
import android.support.v7.a.n;

public final class MessageDialogFragment extends p {
  // Creates the dialog, showing the message given by resource id or as text
  @Override
  public final Dialog c(Bundle savedInstanceState) {
    n builder = new n(f());
    String str;
    Bundle args = r;
    if (args != null) {
      // message-id wins over message when both are set; with neither, no message is set.
      if (args.containsKey("message-id")) {
        // The -1 default never applies, since containsKey has already been checked.
        int messageId = args.getInt("message-id", -1);
        builder.a.h = builder.a.a.getText(messageId);
      } else if (args.containsKey("message")) {
        str = args.getString("message");
        builder.a.h = str;
      }
    }
    return builder.a();
  }
}
