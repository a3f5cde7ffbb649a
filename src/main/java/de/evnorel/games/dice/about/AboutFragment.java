/*
 * Builds the about page view. It inflates the about layout, fills the first text from an HTML
 * string resource and appends a fixed version number to the second. It then wires the website and
 * rate buttons to listeners that receive this fragment.
 */
package de.evnorel.games.dice.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class AboutFragment extends Fragment {
  // Creates the fragment's view
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.about, container, false);

    TextView text1 = (TextView) view.findViewById(R.id.textAbout1);
    // Html.fromHtml turns markup in the resource into styled text, so the tags render instead of
    // showing literally.
    text1.setText(Html.fromHtml(getString(R.string.about_text1)));

    TextView text2 = (TextView) view.findViewById(R.id.textAbout2);
    // The version is a literal, so the text reads as the label followed by ": 1.02".
    text2.setText(getString(R.string.about_text2) + ": 1.02");

    Button bWebsite = (Button) view.findViewById(R.id.buttonWebsite);
    Button bRate = (Button) view.findViewById(R.id.buttonRate);

    bWebsite.setOnClickListener(new WebsiteClickListener(this));
    bRate.setOnClickListener(new RateClickListener(this));

    return view;
  }
}
