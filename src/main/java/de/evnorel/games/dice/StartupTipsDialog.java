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
  extends android.support.v4.a.p
{
  /**
   * The two ids are used below as the literals -3 and -2.
   */
  private final int nextButtonId = -3;
  private final int previousButtonId = -2;
  
  int currentPage = 0;
  /**
   * currentPage indexes this array and must stay within 0..3.
   */
  final int[] pageTexts = { R.string.dialog_startup_text1, R.string.dialog_startup_text2, R.string.dialog_startup_text3, R.string.dialog_startup_text4 };
  
  @Override
  public final void b()
  {
    super.b();
    // The buttons are fetched and given their listeners here, after c() has built the dialog.
    android.support.v7.a.m dialog = (android.support.v7.a.m)f;
    Button buttonNext = dialog.a(-3);
    Button buttonPrevious = dialog.a(-2);
    buttonNext.setOnClickListener(new NextClickListener2(this));
    buttonPrevious.setOnClickListener(new PreviousClickListener(this));
    updateText();
    updateButtons();
  }
  
  @Override
  public final Dialog c(Bundle savedInstanceState)
  {
    if (savedInstanceState != null) {
      // Restores the page that e() stored under "index".
      currentPage = savedInstanceState.getInt("index");
    }
    LayoutInflater inflater = f().getLayoutInflater();
    android.support.v7.a.n builder = new android.support.v7.a.n(f());
    View view = inflater.inflate(R.layout.dialog_startup, null);
    builder.a(view);
    
    CheckBox checkbox = (CheckBox)view.findViewById(R.id.check);
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(f());
    // The checkbox means "don't show tips", so it holds the inverse of the preference. It starts
    // unchecked when no preference is stored.
    boolean checked = defaultSharedPreferences.getBoolean(a_(R.string.pref_key_show_tips), true) ? false : true;
    checkbox.setChecked(checked);
    
    builder.a.f = builder.a.a.getText(R.string.dialog_startup_title);
    builder.a(android.R.string.ok, new ShowTipsClickListener(this, checkbox));
    NextClickListener nextClickListener = new NextClickListener(this);
    builder.a.m = builder.a.a.getText(R.string.next);
    builder.a.n = nextClickListener;
    builder.b(R.string.previous, new IgnoreClickListener(this));
    
    return builder.a();
  }
  
  @Override
  public final void e(Bundle outState)
  {
    super.e(outState);
    outState.putInt("index", currentPage);
  }
  
  protected final void updateText() {
    ((TextView)f.findViewById(R.id.text)).setText(pageTexts[currentPage]);
  }
  
  protected final void updateButtons()
  {
    android.support.v7.a.m dialog = (android.support.v7.a.m)f;
    Button next = dialog.a(-3);
    Button previous = dialog.a(-2);
    // Previous is disabled on the first page and Next on the last, so neither button can step
    // outside pageTexts.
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
