/*
 * Holds one die's settled value and the face shown while shuffling.
 */
package de.evnorel.games.dice;

public final class Die
{
  public int value;
  int shuffleValue;
  
  public Die(int initial)
  {
    value = initial;
    shuffleValue = initial;
  }
}
