/*
 * Animates a roll from the timed loop thread. Each tick posts RandomizeTask to the view's thread,
 * and when the delay ends it posts FinishRollTask to settle the dice.
 */
package de.evnorel.games.dice;

public final class DiceRollThread
  extends TimedLoopThread
{
  final DiceView view;
  
  private DiceRollThread(DiceView paramDiceView)
  {
    view = paramDiceView;
  }
  
  @Override
  public final void onTick()
  {
    view.post(new RandomizeTask(this));
  }
  
  @Override
  public final void onReady()
  {
    new StringBuilder("thread name: ").append(Thread.currentThread().getName());
    
    view.post(new FinishRollTask(this));
  }
  
  public DiceRollThread(DiceView paramDiceView, byte paramByte)
  {
    this(paramDiceView);
  }
}
