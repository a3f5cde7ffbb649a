/*
 * Adapter that shows each ColorScheme as one row holding a ColorPreview drawn in that scheme's
 * colors.
 */
package de.evnorel.games.dice.color;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.p40bg.p40dicer.R;

public final class ColorAdapter extends ArrayAdapter<ColorScheme> {
  private final Context context;
  private final ColorScheme[] schemes;

  public ColorAdapter(Context context, ColorScheme[] schemes) {
    super(context, R.layout.color_row_layout, schemes);
    this.context = context;
    this.schemes = schemes;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // A new row is inflated on every call and convertView is not used, so rows are not recycled.
    View rowView = inflater.inflate(R.layout.color_row_layout, parent, false);

    ColorPreview preview = (ColorPreview) rowView.findViewById(R.id.preview);

    // Position indexes the same array handed to the super constructor, so it stays within
    // schemes.length.
    preview.setColors(schemes[position]);

    return rowView;
  }
}
