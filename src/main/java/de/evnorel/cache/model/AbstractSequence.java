/*
 * Keeps values in a size-indexed sorted list of SequenceEntry ordered by sequence number, and
 * leaves storage to subclasses through persist and delete. append numbers each value one above the
 * highest sequence seen and stores it, while insert places loaded values without storing them.
 */
package de.evnorel.cache.model;

public abstract class AbstractSequence implements Sequence
{
	private de.evnorel.a.a.a.SortedList entries;
	/**
	 * Starts at -1, so the first append gets sequence 0; clear leaves it unchanged.
	 */
	private int lastSequence;
	private int capacity;

	public AbstractSequence(int capacity)
	{
		entries = new de.evnorel.a.a.a.SortedList();
		lastSequence = -1;
		this.capacity = capacity;
	}

	@Override
	public final int size()
	{
		return entries.size();
	}

	@Override
	public final void removeAt(int index) throws de.evnorel.f.b.DatabaseException
	{
		delete(((SequenceEntry) entries.removeAt(index)).sequence);
	}

	@Override
	public final void append(Object value) throws de.evnorel.f.b.DatabaseException
	{
		int sequence = lastSequence + 1;

		// Persisting first means a failed write leaves the list and the counter untouched.
		persist(value, sequence);

		entries.add(new SequenceEntry(value, sequence));
		lastSequence = sequence;

		// Index 0 is the lowest sequence, and its stored row is deleted as well.
		if (entries.size() > capacity) {
			delete(((SequenceEntry) entries.removeAt(0)).sequence);
		}
	}

	@Override
	public final void insert(Object value, int sequence)
	{
		entries.add(new SequenceEntry(value, sequence));
		lastSequence = Math.max(sequence, lastSequence);

		// Unlike append, evicting here deletes nothing from storage.
		if (entries.size() > capacity) {
			entries.removeAt(0);
		}
	}

	@Override
	public final Object get(int index)
	{
		de.evnorel.a.a.a.SortedList entries = this.entries;
		de.evnorel.a.a.a.Node node;
		if (entries.root != null) {
			node = entries.root;
			// walk down the tree using the subtree sizes to find the node at
			// the given position
			while (true) {
				if (index >= node.size) {
					node = null;
					break;
				}
				de.evnorel.a.a.a.Node left = node.left;
				de.evnorel.a.a.a.Node right = node.right;
				if (left == null) {
					if (index != 0) {
						index--;
						node = right;
						continue;
					}
					break;
				}
				if (index < left.size) {
					node = left;
					continue;
				}
				if (index == left.size) {
					break;
				}
				// Example: index 5 with a left subtree of size 3 skips those three nodes and this
				// one, then continues right with index 1.
				index = index - left.size - 1;
				node = right;
			}
		} else {
			node = null;
		}
		return ((SequenceEntry) de.evnorel.a.a.a.SortedList.valueOf(node)).value;
	}

	@Override
	public final void clear()
	{
		entries.clear();
	}

	protected abstract void persist(Object value, int sequence)
			throws de.evnorel.f.b.DatabaseException;

	protected abstract void delete(int sequence) throws de.evnorel.f.b.DatabaseException;

	@Override
	public final boolean isEmpty()
	{
		return entries.isEmpty();
	}
}
