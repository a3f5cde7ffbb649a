/*
 * Shows a MessageDialogFragment for a string resource id, passed under the message-id key the
 * fragment reads; no tag is given.
 */
package de.evnorel.games.dice.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class MessageDialogHelper {
  public static void show(FragmentManager fragmentManager, int messageId) {
    Bundle params = new Bundle();
    params.putInt("message-id", messageId);
    DialogFragment dialog = new MessageDialogFragment();
    dialog.setArguments(params);
    dialog.show(fragmentManager, null);
  }
}
