package de.evnorel.games.dice.about;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.a.an;
import android.support.v7.a.o;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.fullscreen.FullscreenHelper;

/**
 * Screen that hosts AboutFragment in the placeholder layout and applies the fullscreen setting.
 */
public class AboutActivity extends o {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    e().a().a(true);
    setContentView(R.layout.placeholder);
    an ft = d().a();
    AboutFragment fragment = new AboutFragment();
    ft.a(fragment);
    ft.b();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        handled = true;
        break;
    }
    // Only the home item is handled; every other item returns false.
    return handled;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Read again on every resume, so a changed fullscreen preference takes effect on return.
    FullscreenHelper.applyFullscreen(this, PreferenceManager.getDefaultSharedPreferences(this),
        getWindow());
  }
}
