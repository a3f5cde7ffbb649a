/*
 * Dialog that edits a game's name, prefilled from arguments or from its saved state after
 * recreation. Typing keeps the OK button enabled only for non-empty text through
 * NameChangedListener, and confirming hands gameId and the typed name to RenameOkListener, which
 * reports them to the target fragment.
 */
package de.evnorel.games.dice.games;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.p40bg.p40dicer.R;

import de.evnorel.textwatch.TextChangeWatcher;

public final class RenameGameDialog extends DialogFragment
{

	public static String nameArgKey = "name";
	public static String idArgKey = "id";

	public static String resultNameKey = "name";
	public static String resultIdKey = "id";

	private static String savedNameKey = "name";
	private static String savedIdKey = "id";

	long gameId;

	EditText nameInput;

	/**
	 * Called from onResume and on text changes, after the dialog has been created and shown, when
	 * the positive button exists.
	 */
	public void setOkEnabled(boolean enable)
	{
		android.support.v7.app.AlertDialog dlg =
				(android.support.v7.app.AlertDialog) getDialog();
		Button button = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		button.setEnabled(enable);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		android.support.v7.app.AlertDialog.Builder builder =
				new android.support.v7.app.AlertDialog.Builder(getActivity());

		View view = inflater.inflate(R.layout.dialog_save_game, null);
		builder.setView(view);

		nameInput = (EditText) view.findViewById(R.id.input);

		String name = null;
		Bundle args = getArguments();

		// Saved state wins over arguments, so a typed edit survives recreation.
		if (savedInstanceState != null)
		{
			gameId = savedInstanceState.getLong(savedIdKey);
			name = savedInstanceState.getString(savedNameKey);
			nameInput.setText(name);
			// Puts the cursor after the last character.
			nameInput.setSelection(name.length());
		}
		else if (args != null)
		{
			if (args.containsKey(idArgKey))
			{
				gameId = args.getLong(idArgKey);
			}
			if (args.containsKey(nameArgKey))
			{
				name = args.getString(nameArgKey);
				// unnamed games have nothing to prefill
				if (name != null)
				{
					nameInput.setText(name);
					nameInput.setSelection(name.length());
				}
			}
		}

		// Attached after any prefill, so the setText calls above do not reach setOkEnabled while
		// the dialog is still being built.
		nameInput.addTextChangedListener(new TextChangeWatcher(nameInput,
				new NameChangedListener(this)));

		builder.setPositiveButton(android.R.string.ok, new RenameOkListener(this));
		builder.setNegativeButton(android.R.string.cancel, new RenameCancelListener(this));
		return builder.create();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putLong(savedIdKey, gameId);
		outState.putString(savedNameKey, nameInput.getText().toString());
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Sets the initial button state, e.g. disabled when an unnamed game opens with an empty
		// field.
		boolean valid = !nameInput.getText().toString().isEmpty();
		setOkEnabled(valid);
	}

}
