/*
 * Writes the CREATE TABLE and INSERT statements for a Table. The column name, type and constraint
 * come from the table's three parallel lists at the same index, and the dialect supplies the type
 * and constraint words.
 */
package de.evnorel.e.c;

/**
 * Writes the statements that create and fill a table.
 */
public final class StatementWriter
{
	private de.evnorel.e.a.SqliteDialect dialect;

	public StatementWriter(de.evnorel.e.a.SqliteDialect dialect)
	{
		this.dialect = dialect;
	}

	public final String createTable(Table table)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE " + table.name + " (");
		for (int i = 0; i < table.columnNames.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(table.columnNames.get(i) + " "
					+ dialect.typeName((ColumnType) table.columnTypes.get(i)));
			// A null constraint adds nothing, e.g. "id INTEGER PRIMARY KEY, name TEXT".
			if (table.constraints.get(i) != null) {
				sql.append(" "
						+ dialect.constraintName((ColumnConstraint) table.constraints.get(i)));
			}
		}
		return sql.append(")").toString();
	}

	/**
	 * An INSERT with one ? per column, in declared order.
	 */
	public static String insert(Table table)
	{
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		// A two-column table gives "(a, b) VALUES (?, ?)", binding parameters 1 and 2.
		for (int i = 0; i < table.columnNames.size(); i++) {
			if (i > 0) {
				columns.append(", ");
				values.append(", ");
			}
			columns.append(table.columnNames.get(i));
			values.append("?");
		}
		return "INSERT INTO " + table.name + " (" + columns + ") VALUES (" + values + ")";
	}
}
