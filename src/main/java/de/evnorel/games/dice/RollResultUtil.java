/*
 * Converts an IntPair into a two-element list, first then second, for the list-based dice setters.
 */
package de.evnorel.games.dice;

import java.util.ArrayList;
import java.util.List;

import de.evnorel.cache.model.IntPair;

public final class RollResultUtil
{
  public static List toList(IntPair p)
  {
    List l = new ArrayList(2);
    l.add(Integer.valueOf(p.first));
    l.add(Integer.valueOf(p.second));
    return l;
  }
}
