/*
 * Hosts the about screen. onCreate sets a placeholder layout and adds an AboutFragment into its
 * container. The action bar's up arrow finishes the activity. Every resume reapplies the
 * fullscreen setting from the default shared preferences.
 */
package de.evnorel.games.dice.about;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.fullscreen.FullscreenHelper;

public class AboutActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setContentView(R.layout.placeholder);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    AboutFragment fragment = new AboutFragment();
    ft.add(R.id.container, fragment);
    ft.commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    // Only the home/up item is handled; any other item returns false.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        handled = true;
        break;
    }
    return handled;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on each resume, so a fullscreen preference changed while this screen was hidden takes
    // effect on return.
    FullscreenHelper.applyFullscreen(this, PreferenceManager.getDefaultSharedPreferences(this),
        getWindow());
  }
}
