/*
 * Runs on the view's thread after the roll animation: it ends shuffling, rolls the final values
 * and requests a redraw.
 */
package de.evnorel.games.dice;

final class FinishRollTask
  implements Runnable
{
  final DiceRollThread owner;

  FinishRollTask(DiceRollThread paramDiceRollThread)
  {
    owner = paramDiceRollThread;
  }

  @Override
  public final void run() {
    owner.view.shuffling = false;
    owner.view.roll();
    owner.view.postInvalidate();
  }
}
