/*
 * Opens the store details page for this app: it builds a market URI from the hosting activity's
 * package name and starts an ACTION_VIEW intent.
 */
package de.evnorel.games.dice.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
  final AboutFragment aboutFragment;

  RateClickListener(AboutFragment fragment) {
    aboutFragment = fragment;
  }

  public final void onClick(View v) {
    AboutFragment fragment = aboutFragment;
    String url = "market://details?id=" + fragment.getActivity().getPackageName();
    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
}
