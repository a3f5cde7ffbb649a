/*
 * On message code 1, clears the keep-screen-on window flag of the DiceRoller activity unless its
 * stayAwake field is set; other messages are ignored.
 */
package de.evnorel.games.dice;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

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
    if ((paramMessage.what == 1) && (!roller.stayAwake)) {
      roller.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
