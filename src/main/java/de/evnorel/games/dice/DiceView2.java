package de.evnorel.games.dice;

import android.content.Context;
import android.util.AttributeSet;

import de.evnorel.cache.model.IntPair;

public class DiceView2 extends DiceView
{

	public DiceView2(Context context)
	{
		super(context);
	}

	public DiceView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DiceView2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setNumbers(IntPair numbers)
	{
		// Converts the pair to a list and passes it to the inherited list-based setter.
		setNumbers(RollResultUtil.toList(numbers));
	}

}
