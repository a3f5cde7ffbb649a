package de.evnorel.a.a.a;

/**
 * A node of the sorted tree in a_2: b and c are the left and right children, e the size of the
 * subtree rooted here.
 */
public final class d
{
	Object a;
	public d b;
	public d c;
	public int e;

	d(Object a)
	{
		this.a = a;
		e = 1;
	}
}
