package de.evnorel.e.c;

/**
 * Writes the statements that create and fill a table.
 */
public final class d
{
	private de.evnorel.e.a.d dialect;

	public d(de.evnorel.e.a.d dialect)
	{
		this.dialect = dialect;
	}

	public final String a(e table)
	{
		StringBuilder sql = new StringBuilder("CREATE TABLE " + table.a + " (");
		for (int i = 0; i < table.b.size(); i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(table.b.get(i) + " " + dialect.a((a_2) table.c.get(i)));
			if (table.d.get(i) != null) {
				sql.append(" " + dialect.a((b_2) table.d.get(i)));
			}
		}
		return sql.append(")").toString();
	}

	/**
	 * An INSERT with one ? per column, in declared order.
	 */
	public static String b(e table)
	{
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < table.b.size(); i++) {
			if (i > 0) {
				columns.append(", ");
				values.append(", ");
			}
			columns.append(table.b.get(i));
			values.append("?");
		}
		return "INSERT INTO " + table.a + " (" + columns + ") VALUES (" + values + ")";
	}
}
