package de.evnorel.e.b.d;

/**
 * Joins two conditions with a logical operator.
 */
public final class b_2 implements c
{
	private a_2 operator;
	private c left;
	private c right;

	public b_2(a_2 operator, c left, c right)
	{
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	@Override
	public final String a()
	{
		return "(" + left.a() + " " + operator.b + " " + right.a() + ")";
	}
}
