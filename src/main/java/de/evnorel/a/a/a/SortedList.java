package de.evnorel.a.a.a;

/**
 * A list kept sorted by compareTo, held as a search tree whose nodes know their subtree sizes.
 */
public final class SortedList
{
	public Node root;

	public static Object valueOf(Node node)
	{
		return node.value;
	}

	public final boolean add(Object value)
	{
		root = add(root, (Comparable) value);
		return true;
	}

	private static Node add(Node node, Comparable value)
	{
		if (node == null) {
			return new Node(value);
		}
		node.size++;
		if (value.compareTo(node.value) < 0) {
			node.left = add(node.left, value);
		} else {
			node.right = add(node.right, value);
		}
		return node;
	}

	/**
	 * Removes the value at the given position and returns it.
	 */
	public final Object removeAt(int index)
	{
		Object[] removed = new Object[1];
		root = remove(root, index, removed);
		return removed[0];
	}

	private static Node remove(Node node, int index, Object[] removed)
	{
		int left = node.left == null ? 0 : node.left.size;
		node.size--;
		if (index < left) {
			node.left = remove(node.left, index, removed);
		} else if (index > left) {
			node.right = remove(node.right, index - left - 1, removed);
		} else if (node.left == null) {
			removed[0] = node.value;
			return node.right;
		} else if (node.right == null) {
			removed[0] = node.value;
			return node.left;
		} else {
			// the first value of the right subtree takes this node's place
			Object value = node.value;
			node.right = remove(node.right, 0, removed);
			node.value = removed[0];
			removed[0] = value;
		}
		return node;
	}

	public final int size()
	{
		return root == null ? 0 : root.size;
	}

	public final boolean isEmpty()
	{
		return root == null;
	}

	public final void clear()
	{
		root = null;
	}
}
