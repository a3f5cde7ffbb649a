/*
 * Builds the yes/no dialog that asks whether to delete the selected past games, wording the
 * question from a count passed in its arguments. Confirming hands control to DeleteOkListener,
 * which reports back to the target fragment; declining does nothing further.
 */
package de.evnorel.games.dice.games;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class DeleteConfirmDialog extends DialogFragment
{
	public static String countArgKey = "num";

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		android.support.v7.app.AlertDialog.Builder builder =
				new android.support.v7.app.AlertDialog.Builder(getActivity());

		View view = inflater.inflate(R.layout.text_only_dialog, null);
		builder.setView(view);

		// A missing count reads as 0, which falls to the plural text.
		int count = getArguments().getInt(countArgKey, 0);

		TextView label = (TextView) view.findViewById(R.id.text);
		if (count == 1)
		{
			label.setText(R.string.dialog_really_delete_one);
		}
		else
		{
			label.setText(String.format(
					getString(R.string.dialog_really_delete_some), Integer.valueOf(count)));
		}
		builder.setPositiveButton(android.R.string.yes, new DeleteOkListener(this));
		builder.setNegativeButton(android.R.string.no, new DeleteCancelListener(this));
		return builder.create();
	}
}
