package de.evnorel.games.dice.dialog;

import android.os.Bundle;
import android.support.v4.a.aa;
import android.support.v4.a.p;

public final class MessageDialogHelper {
  public static void show(aa fragmentManager, int messageId) {
    Bundle params = new Bundle();
    // Uses the message-id key that MessageDialogFragment reads.
    params.putInt("message-id", messageId);
    p dialog = new MessageDialogFragment();
    dialog.f(params);
    dialog.a(fragmentManager, null);
  }
}
