package de.evnorel.a.a.a;

/**
 * A list kept sorted by compareTo, held as a search tree whose nodes know their subtree sizes.
 */
public final class a_2
{
	public d a;

	public static Object a(d node)
	{
		return node.a;
	}

	public final boolean add(Object value)
	{
		a = add(a, (Comparable) value);
		return true;
	}

	private static d add(d node, Comparable value)
	{
		if (node == null) {
			return new d(value);
		}
		node.e++;
		if (value.compareTo(node.a) < 0) {
			node.b = add(node.b, value);
		} else {
			node.c = add(node.c, value);
		}
		return node;
	}

	/**
	 * Removes the value at the given position and returns it.
	 */
	public final Object a(int index)
	{
		Object[] removed = new Object[1];
		a = remove(a, index, removed);
		return removed[0];
	}

	private static d remove(d node, int index, Object[] removed)
	{
		int left = node.b == null ? 0 : node.b.e;
		node.e--;
		if (index < left) {
			node.b = remove(node.b, index, removed);
		} else if (index > left) {
			node.c = remove(node.c, index - left - 1, removed);
		} else if (node.b == null) {
			removed[0] = node.a;
			return node.c;
		} else if (node.c == null) {
			removed[0] = node.a;
			return node.b;
		} else {
			// the first value of the right subtree takes this node's place
			Object value = node.a;
			node.c = remove(node.c, 0, removed);
			node.a = removed[0];
			removed[0] = value;
		}
		return node;
	}

	public final int size()
	{
		return a == null ? 0 : a.e;
	}

	public final boolean isEmpty()
	{
		return a == null;
	}

	public final void clear()
	{
		a = null;
	}
}
