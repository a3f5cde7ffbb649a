package de.evnorel.games.dice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.a.p;
import android.support.v7.a.n;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class TextDialogFragment extends p {
  // Creates a yes/no dialog showing the text given by resource id or as text
  @Override
  public final Dialog c(Bundle savedInstanceState) {
    LayoutInflater inflater = f().getLayoutInflater();
    n builder = new n(f());
    View dlg = inflater.inflate(R.layout.text_only_dialog, null);
    builder.a(dlg);
    TextView tvText = (TextView) dlg.findViewById(R.id.text);
    Bundle args = r;
    if (args != null) {
      // text-id wins over text; with neither key the text view keeps its inflated content.
      if (args.containsKey("text-id")) {
        tvText.setText(args.getInt("text-id", -1));
      } else if (args.containsKey("text")) {
        tvText.setText(args.getString("text"));
      }
    }
    // Only the yes button has an effect; the no listener takes no action.
    builder.a(android.R.string.yes, new TextDialogPositiveListener(this));
    builder.b(android.R.string.no, new TextDialogNegativeListener(this));
    return builder.a();
  }
}
