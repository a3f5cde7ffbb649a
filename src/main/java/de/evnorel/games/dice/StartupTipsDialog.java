/*
 * Shows four pages of startup tips with next and previous buttons, and remembers the page across
 * recreation. The check box means the tips are not to be shown: it starts as the inverse of the
 * stored preference, and OK writes it back inverted. onStart replaces the button handlers after
 * the dialog is built, then shows the current page and the button states.
 */
package de.evnorel.games.dice;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class StartupTipsDialog
  extends android.support.v4.app.DialogFragment
{
  /**
   * DialogInterface ids of the neutral (-3) and negative (-2) buttons, which onCreateDialog labels
   * next and previous.
   */
  private final int nextButtonId = -3;
  private final int previousButtonId = -2;
  
  /**
   * Index into pageTexts, valid from 0 to pageTexts.length - 1.
   */
  int currentPage = 0;
  final int[] pageTexts = { R.string.dialog_startup_text1, R.string.dialog_startup_text2, R.string.dialog_startup_text3, R.string.dialog_startup_text4 };
  
  @Override
  public final void onStart()
  {
    super.onStart();
    // The buttons are fetched and given their listeners here, after onCreateDialog() has built the
    // dialog.
    android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)getDialog();
    Button buttonNext = dialog.getButton(nextButtonId);
    Button buttonPrevious = dialog.getButton(previousButtonId);
    // Setting the Button's own listener replaces the dialog's default one, so paging does not
    // close the dialog.
    buttonNext.setOnClickListener(new NextPageClickListener(this));
    buttonPrevious.setOnClickListener(new PreviousClickListener(this));
    updateText();
    updateButtons();
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      // Restores the page that onSaveInstanceState() stored under "index".
      currentPage = savedInstanceState.getInt("index");
    }
    LayoutInflater inflater = getActivity().getLayoutInflater();
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
    View view = inflater.inflate(R.layout.dialog_startup, null);
    builder.setView(view);
    
    CheckBox checkbox = (CheckBox)view.findViewById(R.id.check);
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // With no stored value the default is true, so the box starts unchecked.
    boolean checked = defaultSharedPreferences.getBoolean(getString(R.string.pref_key_show_tips), true) ? false : true;
    checkbox.setChecked(checked);
    
    builder.setTitle(R.string.dialog_startup_title);
    builder.setPositiveButton(android.R.string.ok, new ShowTipsClickListener(this, checkbox));
    NextClickListener nextClickListener = new NextClickListener(this);
    builder.setNeutralButton(R.string.next, nextClickListener);
    // The listeners given here for next and previous are replaced in onStart.
    builder.setNegativeButton(R.string.previous, new IgnoreClickListener(this));
    
    return builder.create();
  }
  
  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt("index", currentPage);
  }
  
  protected final void updateText() {
    ((TextView)getDialog().findViewById(R.id.text)).setText(pageTexts[currentPage]);
  }
  
  /**
   * With four pages, page 0 disables previous, page 3 disables next, and pages 1 and 2 enable
   * both.
   */
  protected final void updateButtons()
  {
    android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)getDialog();
    Button next = dialog.getButton(nextButtonId);
    Button previous = dialog.getButton(previousButtonId);
    boolean initialPage = currentPage == 0;
    if (initialPage) {
      previous.setEnabled(false);
    } else {
      previous.setEnabled(true);
    }
    boolean endPage = currentPage == pageTexts.length - 1;
    if (endPage) {
      next.setEnabled(false);
    } else {
      next.setEnabled(true);
    }
  }
}
