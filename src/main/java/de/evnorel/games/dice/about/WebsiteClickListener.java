/*
 * Opens the website URL from string resources in whatever app handles ACTION_VIEW, started from
 * the about fragment.
 */
package de.evnorel.games.dice.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.p40bg.p40dicer.R;

final class WebsiteClickListener implements View.OnClickListener {
  final AboutFragment aboutFragment;

  WebsiteClickListener(AboutFragment fragment) {
    aboutFragment = fragment;
  }

  public final void onClick(View v) {
    AboutFragment fragment = aboutFragment;
    String url = fragment.getString(R.string.url_website);
    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // Fragment.startActivity needs the fragment attached to an activity when the click arrives.
    fragment.startActivity(browse);
  }
}
