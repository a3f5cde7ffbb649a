package de.evnorel.games.dice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.p40bg.p40dicer.R;

import de.evnorel.textwatch.TextChangeWatcher;

/**
 * Asks for a name. OK is enabled only while the field is non-empty, and the name goes to the
 * activity as a NameSaveCallback.
 */
public final class SaveGameDialog
  extends android.support.v4.a.p
{
  EditText nameInput;
  private static String nameKey;
  
  static
  {
    nameKey = "name";
  }
  
  NameSaveCallback nameListener = null;
  
  @Override
  public final void a(Activity activity)
  {
    super.a(activity);
    // The activity passed here must implement NameSaveCallback, or this cast throws
    // ClassCastException.
    nameListener = ((NameSaveCallback)activity);
  }
  
  @Override
  public final void o()
  {
    super.o();
    // Sets the OK state from the current text, including restored or empty text, before any edit
    // happens.
    setOkEnabled(!nameInput.getText().toString().isEmpty());
  }
  
  @Override
  public final Dialog c(Bundle savedInstanceState) { LayoutInflater inflater = f().getLayoutInflater();
    android.support.v7.a.n builder = new android.support.v7.a.n(f());
    View view = inflater.inflate(R.layout.dialog_save_game, null);
    builder.a(view);
    
    nameInput = ((EditText)view.findViewById(R.id.input));
    // Restores the name that e() stored under nameKey.
    if (savedInstanceState != null) {
      String name = savedInstanceState.getString(nameKey);
      nameInput.setText(name);
    }
    
    nameInput.addTextChangedListener(new TextChangeWatcher(nameInput, new NameChangeListener(this)));
    
    builder.a(android.R.string.ok, new SaveClickListener(this));
    builder.b(android.R.string.cancel, new CancelClickListener(this));
    return builder.a();
  }
  
  public final void setOkEnabled(boolean enabled) {
    // -1 = positive button
    ((android.support.v7.a.m)f).a(-1).setEnabled(enabled);
  }
  
  @Override
  public final void e(Bundle outState)
  {
    super.e(outState);
    outState.putString(nameKey, nameInput.getText().toString());
  }
}
