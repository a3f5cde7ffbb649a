package de.evnorel.e.c;

import java.util.ArrayList;
import java.util.List;

/**
 * A table schema: its name and, in declared order, the names, types and constraints of its
 * columns.
 */
public final class Table
{
	public final String name;
	public final List columnNames = new ArrayList();
	public final List columnTypes = new ArrayList();
	public final List constraints = new ArrayList();

	public Table(String name)
	{
		this.name = name;
	}

	public final void addColumn(ColumnType type, String name)
	{
		addColumn(type, name, null);
	}

	public final void addColumn(ColumnType type, String name, ColumnConstraint constraint)
	{
		columnNames.add(name);
		columnTypes.add(type);
		constraints.add(constraint);
	}

	/**
	 * The position of the column, counting from 1.
	 */
	public final int columnIndex(String column)
	{
		return columnNames.indexOf(column) + 1;
	}
}
