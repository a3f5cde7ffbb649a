/*
 * Yes/no dialog fragment showing text from its arguments in a custom layout. Yes reports RESULT_OK
 * to the target fragment through TextDialogPositiveListener, and no runs no code of its own.
 */
package de.evnorel.games.dice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class TextDialogFragment extends DialogFragment {
  // Creates a yes/no dialog showing the text given by resource id or as text
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Inflated with a null parent because the AlertDialog provides the container once setView is
    // applied.
    View dlg = inflater.inflate(R.layout.text_only_dialog, null);
    builder.setView(dlg);
    TextView tvText = (TextView) dlg.findViewById(R.id.text);
    Bundle args = getArguments();
    if (args != null) {
      // A resource id takes precedence over literal text; with neither, the text view keeps its
      // layout default.
      if (args.containsKey("text-id")) {
        tvText.setText(args.getInt("text-id", -1));
      } else if (args.containsKey("text")) {
        tvText.setText(args.getString("text"));
      }
    }
    // The positive listener needs a target fragment set by whoever shows this dialog.
    builder.setPositiveButton(android.R.string.yes, new TextDialogPositiveListener(this));
    builder.setNegativeButton(android.R.string.no, new TextDialogNegativeListener(this));
    return builder.create();
  }
}
