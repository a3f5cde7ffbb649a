package de.evnorel.games.dice;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Game;
import de.evnorel.database.android.AndroidConnection;
import de.evnorel.f.b.DatabaseConnection;
import de.evnorel.f.b.DatabaseException;

import java.io.File;

/**
 * Singleton class wrapping the open SQLite database, the home of the store for
 * games that have been played and are to be saved.
 */
public final class GameDatabase
{

	/**
	 * A db adapter for the sqlite database.
	 */
	private DatabaseConnection dbAdapter;

	/**
	 * The data access object interacting with the store.
	 */
	public GameStore gameDao;

	/**
	 * The currently active game.
	 */
	public Game currentGame = null;

	/**
	 * The database connection.
	 */
	SQLiteDatabase db;

	/**
	 * The singleton instance of the database.
	 */
	private static GameDatabase instance = null;

	/**
	 * Preference key storing the id of the current game.
	 */
	private static String currentGameKey = "current-game";

	/**
	 * Create an instance of the database.
	 * 
	 * @param context
	 *            a context for retrieving additional resources.
	 */
	private GameDatabase(Context context)
	{
		File filesDir = context.getFilesDir();
		File dbFile = new File(filesDir, "data.sqlite");
		// One file in the app's private files directory, opened once per process by the singleton.
		db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);

		dbAdapter = new AndroidConnection(db);
		gameDao = new GameStore(dbAdapter);

		try {
			gameDao.printTables();
		} catch (DatabaseException e) {
			// Ignore
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// -1 means no current game yet; a new unnamed game is then created and its id stored.
		long id = prefs.getLong(currentGameKey, -1);
		if (id < 0) {
			try {
				currentGame = gameDao.createGame(org.joda.time.DateTime.now(), null);
				id = currentGame.getId();

				// Store the id so we know for next time which game to retrieve
				SharedPreferences createdPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = createdPrefs.edit();
				editor.putLong(currentGameKey, id);
				editor.commit();
			} catch (DatabaseException e) {
				// Ignore
			}
		} else {
			try {
				// If creating or loading fails, currentGame stays null and getCurrentGameId
				// returns -1.
				currentGame = gameDao.loadGame(id);
			} catch (DatabaseException e) {
				// Ignore
			}
		}
	}

	/**
	 * Return the instance of the database.
	 * 
	 * @param context
	 *            a context for retrieving additional resources.
	 * @return the instance of the database.
	 */
	public static GameDatabase getInstance(Context context)
	{
		// The first caller's context opens the database; later contexts are ignored.
		if (instance == null) {
			instance = new GameDatabase(context);
		}
		return instance;
	}

	public final long getCurrentGameId()
	{
		return currentGame == null ? -1 : currentGame.getId();
	}

	public final void finishTransaction(boolean successful)
	{
		// Without setTransactionSuccessful, endTransaction rolls back every change since
		// beginTransaction.
		if (successful)
			db.setTransactionSuccessful();
		db.endTransaction();
	}

}
