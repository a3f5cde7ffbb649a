package de.evnorel.games.dice;

import android.os.Handler;
import android.os.Message;

final class RollScreenHandler extends Handler
{
  private final DiceRoller roller;
  
  public RollScreenHandler(DiceRoller paramRoller)
  {
    roller = paramRoller;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Message 1 clears keep-screen-on, unless the roller's stayAwake holds it.
    if ((paramMessage.what == 1) && (!roller.stayAwake)) {
      // 128 = FLAG_KEEP_SCREEN_ON
      roller.getWindow().clearFlags(128);
    }
  }
}
