package de.evnorel.games.dice;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
  final StartupTipsDialog tipsDialog;

  NextPageClickListener(StartupTipsDialog activity) {
    tipsDialog = activity;
  }

  public final void onClick(View view) {
    StartupTipsDialog activity = tipsDialog;
    // Stops at the last tip; updateText and updateButtons still run when nothing changed.
    if (activity.currentPage < activity.pageTexts.length - 1) ++activity.currentPage;
    tipsDialog.updateText();
    tipsDialog.updateButtons();
  }
}
