package de.evnorel.a.a.a;

/**
 * A node of the sorted tree in SortedList, knowing the size of the subtree rooted here.
 */
public final class Node
{
	Object value;
	public Node left;
	public Node right;
	public int size;

	Node(Object value)
	{
		this.value = value;
		size = 1;
	}
}
