/*
 * Runs on the view's thread for each animation tick. It puts a random face from 1 to 6 into
 * shuffleValue of every counted die, sets shuffling and requests a redraw.
 */
package de.evnorel.games.dice;

final class RandomizeTask implements Runnable
{
  final DiceRollThread owner;
  
  RandomizeTask(DiceRollThread paramDiceRollThread)
  {
    owner = paramDiceRollThread;
  }
  
  @Override
  public final void run() {
    DiceView localDiceView = owner.view;
    for (int i = 0; i < localDiceView.diceCount; i++)
    {
      ((Die)localDiceView.dice.get(i)).shuffleValue = (localDiceView.random.nextInt(6) + 1);
    }
    owner.view.shuffling = true;
    owner.view.postInvalidate();
  }
}
