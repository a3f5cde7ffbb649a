package de.evnorel.games.dice;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
  final StartupTipsDialog tipsDialog;

  PreviousClickListener(StartupTipsDialog activity) {
    tipsDialog = activity;
  }

  public final void onClick(View view) {
    StartupTipsDialog activity = tipsDialog;
    // Stops at the first tip, so currentPage never goes below zero here.
    if (activity.currentPage > 0) --activity.currentPage;
    tipsDialog.updateText();
    tipsDialog.updateButtons();
  }
}
