/*
 * When a list row is tapped, stores the matching palette scheme and its position in preferences,
 * then closes the list screen.
 */
package de.evnorel.games.dice.color;

import android.view.View;
import android.widget.AdapterView;

final class ColorItemClickListener implements AdapterView.OnItemClickListener {
  final ColorListActivity listActivity;

  ColorItemClickListener(ColorListActivity activity) {
    listActivity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ColorListActivity activity = listActivity;
    // Position maps straight into SCHEMES, which matches because the adapter shows that same array
    // in order.
    ColorScheme scheme = ColorPalette.SCHEMES[position];
    ColorPreferences.save(activity, position, scheme);
    listActivity.finish();
  }
}
