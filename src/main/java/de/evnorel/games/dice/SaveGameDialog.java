/*
 * Asks for a game name and hands it to the host activity when OK is pressed. onAttach requires the
 * activity to implement NameSaveCallback, and onCreateDialog builds the field, restores any saved
 * text and wires the listeners. OK stays enabled only while the name is non-empty: onResume sets
 * the first state, and NameChangeListener updates it on each edit.
 */
package de.evnorel.games.dice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.p40bg.p40dicer.R;

import de.evnorel.textwatch.TextChangeWatcher;

public final class SaveGameDialog
  extends android.support.v4.app.DialogFragment
{
  EditText nameInput;
  private static String nameKey;
  
  static
  {
    nameKey = "name";
  }
  
  NameSaveCallback nameListener = null;
  
  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast throws ClassCastException if the activity does not implement NameSaveCallback.
    nameListener = ((NameSaveCallback)activity);
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Runs here because the dialog and its buttons exist only once it is shown. A restored
    // non-empty name starts with OK enabled.
    setOkEnabled(!nameInput.getText().toString().isEmpty());
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) { LayoutInflater inflater = getActivity().getLayoutInflater();
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
    View view = inflater.inflate(R.layout.dialog_save_game, null);
    builder.setView(view);
    
    nameInput = ((EditText)view.findViewById(R.id.input));
    // Restores the name that onSaveInstanceState() stored under nameKey.
    if (savedInstanceState != null) {
      String name = savedInstanceState.getString(nameKey);
      nameInput.setText(name);
    }
    
    nameInput.addTextChangedListener(new TextChangeWatcher(nameInput, new NameChangeListener(this)));
    
    builder.setPositiveButton(android.R.string.ok, new SaveClickListener(this));
    builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
    return builder.create();
  }
  
  public final void setOkEnabled(boolean enabled) {
    // -1 = positive button
    ((android.support.v7.app.AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
        .setEnabled(enabled);
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Keeps the typed name so that onCreateDialog can restore it after recreation.
    outState.putString(nameKey, nameInput.getText().toString());
  }
}
