/*
 * Posted by loadPreferences to resume an interrupted roll, with startOffset milliseconds counted
 * as already elapsed.
 */
package de.evnorel.games.dice;

final class StartRollTask implements Runnable
{
  final DiceView view;
  
  StartRollTask(DiceView paramDiceView)
  {
    view = paramDiceView;
  }
  
  @Override
  public final void run() {
    view.roller.startRolling(view.startOffset, true);
  }
}
