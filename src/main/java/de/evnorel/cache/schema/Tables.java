package de.evnorel.cache.schema;

import de.evnorel.e.c.a_2;
import de.evnorel.e.c.b_2;
import de.evnorel.e.c.e;

public final class Tables
{

	/**
	 * The column order here sets the parameter and result indices that GameStore and
	 * PersistentSequence use.
	 */
	public static e games;
	public static e log;

	static {
		games = new e("games");
		log = new e("log");

		games.a(a_2.b, "id", b_2.b);
		games.a(a_2.d, "name");
		games.a(a_2.b, "time");

		log.a(a_2.b, "id");
		log.a(a_2.a, "sequence");
		log.a(a_2.a, "a");
		log.a(a_2.a, "b");
	}

}
