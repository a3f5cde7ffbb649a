/*
 * Lists the color schemes for selection. The list shows the palette array through ColorAdapter and
 * scrolls to the saved position. A row tap saves and closes through ColorItemClickListener, and
 * the up arrow also closes.
 */
package de.evnorel.games.dice.color;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.p40bg.p40dicer.R;

import de.evnorel.games.dice.ThemedActivity;

public class ColorListActivity extends ThemedActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.title_select_theme);
    setContentView(R.layout.activity_color_list);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    int position = ColorPreferences.getPosition(this);

    ListView lView = (ListView) findViewById(R.id.list);

    ColorAdapter adapter = new ColorAdapter(this, ColorPalette.SCHEMES);

    lView.setAdapter(adapter);
    lView.setOnItemClickListener(new ColorItemClickListener(this));
    // Scrolls to the stored position, which is 0 when nothing has been saved yet.
    lView.setSelection(position);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    }
    return false;
  }
}
