/*
 * Handles the tips dialog's OK button by storing the show-tips preference in the default
 * preferences and committing it synchronously. The check box has the opposite meaning: a checked
 * box stores false, and an unchecked box stores true.
 */
package de.evnorel.games.dice;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.p40bg.p40dicer.R;

final class ShowTipsClickListener implements DialogInterface.OnClickListener
{
  final StartupTipsDialog dialog;
  final CheckBox checkBox;
  
  ShowTipsClickListener(StartupTipsDialog paramStartupTipsDialog, CheckBox paramCheckBox)
  {
    dialog = paramStartupTipsDialog;
    checkBox = paramCheckBox;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    StartupTipsDialog dialog = this.dialog;
    boolean showTips = !checkBox.isChecked();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(dialog.getActivity()).edit();
    editor.putBoolean(dialog.getString(R.string.pref_key_show_tips), showTips);
    editor.commit();
  }
}
