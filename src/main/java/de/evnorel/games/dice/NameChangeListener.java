/*
 * Enables SaveGameDialog's OK button only while the typed name is non-empty, and rechecks this on
 * each text change.
 */
package de.evnorel.games.dice;

import de.evnorel.textwatch.TextChangeListener;

final class NameChangeListener
  implements TextChangeListener
{
  final SaveGameDialog dialog;
  
  NameChangeListener(SaveGameDialog paramSaveGameDialog)
  {
    dialog = paramSaveGameDialog;
  }
  
  @Override
  public final void onTextChange(String paramString) {
    dialog.setOkEnabled(!paramString.isEmpty());
  }
}
