/*
 * Tests the saved-games list, game history, stats and export screens against a real GameDatabase
 * in Robolectric. Each test forgets the database and opens it again, then seeds games through
 * game(), each holding dice pairs. It then builds the activity, drains the main looper and reads
 * rows through the list adapter. The top() helper takes the last fragment in the manager as the
 * visible one, which is also how dialogText and yes find the open dialog. tearDown closes the
 * database.
 */
package de.evnorel.games.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Game;
import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Ranking;
import de.evnorel.games.dice.games.GamesActivity;
import de.evnorel.games.dice.games.GamesFragment;
import de.evnorel.games.dice.history.HistoryFragment;
import de.evnorel.games.dice.stats.StatsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamesScreenTest
{
	private GameDatabase db;

	@Before
	public void setUp() throws Exception
	{
		Store.forgetDatabase();
		db = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown()
	{
		db.db.close();
	}

	/**
	 * Creates a saved game at 10:30 on the given day and appends the dice as pairs. Since
	 * consecutive values form one roll, dice must have an even length.
	 */
	private Game game(int day, String name, int... dice)
	{
		Game game = db.gameDao.createGame(new DateTime(2020, 1, day, 10, 30), name);
		for (int i = 0; i < dice.length; i += 2)
		{
			game.pages.append(new IntPair(dice[i], dice[i + 1]));
		}
		return game;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object get(Object object, String name) throws Exception
	{
		// Reads a private field by name through reflection, such as actionMode in GamesFragment.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	private static Fragment top(android.support.v4.app.FragmentActivity activity)
	{
		// Relies on the most recently added fragment being last in the list. That holds for
		// dialogs and for the pushed history screen in these tests.
		List<Fragment> list = activity.getSupportFragmentManager().getFragments();
		return list.get(list.size() - 1);
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String dialogText(android.support.v4.app.FragmentActivity activity)
	{
		Dialog dialog = ((DialogFragment) top(activity)).getDialog();
		TextView view = dialog.findViewById(R.id.text);
		// Custom dialogs show their text in R.id.text, and plain message dialogs in
		// android.R.id.message.
		return (view != null ? view : (TextView) dialog.findViewById(android.R.id.message))
				.getText().toString();
	}

	private static void yes(android.support.v4.app.FragmentActivity activity)
	{
		((AlertDialog) ((DialogFragment) top(activity)).getDialog()).getButton(-1).performClick();
		idle();
	}

	private static String row(ListView list, int position)
	{
		// Inflates the row for a position through the adapter and joins name, date and info with
		// "|".
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.name) + "|" + text(row, R.id.date) + "|" + text(row, R.id.info);
	}

	private static void longPress(ListView list, int position)
	{
		// Calls the long-click listener directly, with a null view and id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		idle();
	}

	private GamesActivity games()
	{
		GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
		idle();
		return activity;
	}

	@Test
	public void pastGamesListedNewestFirstAndTapOpensHistory() throws Exception
	{
		db.currentGame.pages.append(new IntPair(2, 2));
		// The current game has a roll but is not listed as a past game, so the list screen shows
		// the no-games text.
		assertEquals(app().getString(R.string.info_no_games), text(top(games()).getView(), R.id.text));
		game(1, "Old", 1, 2);
		game(2, null, 3, 4, 5, 6);
		GamesActivity activity = games();
		ListView list = ((GamesFragment) top(activity)).getView().findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The newer game comes first. A null name shows the unnamed-game text, and the info gives
		// the number of rolls.
		assertEquals(app().getString(R.string.unnamed_game) + "|2020-Jan-02 10:30|Rolls: 2", row(list, 0));
		assertEquals("Old|2020-Jan-01 10:30|Rolls: 1", row(list, 1));
		// Tapping the older game opens its history, which holds its single roll.
		list.performItemClick(null, 1, 0);
		idle();
		ListView history = top(activity).getView().findViewById(R.id.list);
		assertTrue(top(activity) instanceof HistoryFragment);
		assertEquals(1, history.getAdapter().getCount());
	}

	@Test
	public void selectionRenameDeleteAndBack() throws Exception
	{
		game(1, "A", 1, 1);
		game(2, "B", 2, 2);
		Game c = game(3, "C", 3, 3);
		db.currentGame.pages.append(new IntPair(5, 5));
		GamesActivity activity = games();
		GamesFragment fragment = (GamesFragment) top(activity);
		ListView list = fragment.getView().findViewById(R.id.list);
		// Position 0 is the newest game, C. The action mode title is the number of selected rows.
		longPress(list, 0);
		ActionMode mode = (ActionMode) get(fragment, "actionMode");
		assertEquals("1", mode.getTitle().toString());
		mode.getMenu().performIdentifierAction(R.id.menu_rename, 0);
		idle();
		EditText input = ((DialogFragment) top(activity)).getDialog().findViewById(R.id.input);
		// The rename dialog starts with the current name, and an empty name disables the positive
		// button.
		assertEquals("C", input.getText().toString());
		input.setText("");
		assertFalse(((AlertDialog) ((DialogFragment) top(activity)).getDialog()).getButton(-1).isEnabled());
		input.setText("Beach");
		yes(activity);
		assertTrue(row(list, 0).startsWith("Beach|"));
		assertEquals("Beach", db.gameDao.loadGame(c.getId()).getName());
		// Renaming ends the selection.
		assertEquals(0, list.getCheckedItemCount());
		// A second long press on the same row deselects it. Rows 0 and 2 end up selected, so
		// rename is hidden.
		longPress(list, 1);
		longPress(list, 1);
		longPress(list, 0);
		list.performItemClick(null, 2, 0);
		mode = (ActionMode) get(fragment, "actionMode");
		assertEquals("2", mode.getTitle().toString());
		assertFalse(mode.getMenu().findItem(R.id.menu_rename).isVisible());
		mode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
		idle();
		assertEquals("Really delete 2 selected games?", dialogText(activity));
		yes(activity);
		// Only B is left in the list. Storage still holds two games, B and the current game.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0).startsWith("B|"));
		List<Ranking> stored = db.gameDao.listGames();
		assertEquals(2, stored.size());
		assertEquals(0, list.getCheckedItemCount());
		longPress(list, 0);
		// Back with a selection open clears the selection instead of finishing the activity.
		activity.onBackPressed();
		idle();
		assertFalse(activity.isFinishing());
		assertEquals(0, list.getCheckedItemCount());
		list.performItemClick(null, 0, 0);
		idle();
		assertTrue(top(activity) instanceof HistoryFragment);
		assertEquals(0, list.getCheckedItemCount());
		shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
		idle();
		// After delete all, the list is empty and the last stored game is the current one.
		yes(activity);
		assertEquals(0, list.getAdapter().getCount());
		stored = db.gameDao.listGames();
		assertEquals(db.getCurrentGameId(), stored.get(stored.size() - 1).getId());
		Map<Integer, Integer> counts = GameStore.createCounts();
		db.gameDao.sumCountsFor(counts, "a");
		// Only the current game's (5, 5) roll is counted, which shows up at the fifth position.
		assertEquals("[0, 0, 0, 0, 1, 0]", GameStore.toScores(counts, counts).firstCounts.toString());
	}

	@Test
	public void listingOrLoadingErrorsLeaveScreensEmpty() throws Exception
	{
		game(1, "A", 1, 1);
		ActivityController<GamesActivity> controller = Robolectric.buildActivity(GamesActivity.class).setup();
		idle();
		// Dropping the log table makes the next history load and the list reload fail.
		db.db.execSQL("DROP TABLE log");
		((ListView) top(controller.get()).getView().findViewById(R.id.list)).performItemClick(null, 0, 0);
		idle();
		Menu menu = new PopupMenu(controller.get(), null).getMenu();
		controller.get().getMenuInflater().inflate(R.menu.history, menu);
		top(controller.get()).onPrepareOptionsMenu(menu);
		// With the history load failed, share and export are hidden.
		assertFalse(menu.findItem(R.id.menu_share).isVisible() || menu.findItem(R.id.menu_export).isVisible());
		controller.get().onBackPressed();
		controller.recreate();
		idle();
		ListView list = top(controller.get()).getView().findViewById(R.id.list);
		// After recreate, the failed listing leaves an empty list instead of a crash.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void statsResetAndRebuild() throws Exception
	{
		game(1, "A", 1, 1, 1, 2);
		game(2, "B", 6, 6);
		StatsActivity activity = Robolectric.buildActivity(StatsActivity.class).setup().get();
		idle();
		View view = top(activity).getView();
		// Stored stats start empty, even with games in the database.
		assertEquals("1: 0", text(view, R.id.text1));
		shadowOf(activity).clickMenuItem(R.id.menu_reinitialize);
		idle();
		// Reinitialising rebuilds the stats from the saved games. A gives (1, 1) and (1, 2), and B
		// gives (6, 6), so face 1 counts 3, face 2 counts 1 and face 6 counts 2, with two doubles.
		assertEquals("1: 3|2: 1|6: 2|double 1: 1|double 6: 1|doubles: 2", text(view, R.id.text1) + "|"
				+ text(view, R.id.text2) + "|" + text(view, R.id.text6) + "|" + text(view, R.id.textD1)
				+ "|" + text(view, R.id.textD6) + "|" + text(view, R.id.textD));
		shadowOf(activity).clickMenuItem(R.id.menu_reset);
		idle();
		assertEquals("1: 0|doubles: 0", text(view, R.id.text1) + "|" + text(view, R.id.textD));
	}

	@Test
	public void exportAsksForPermissionThenWritesFile() throws Exception
	{
		game(5, "Trip", 1, 2, 3, 4);
		GamesActivity activity = games();
		ListView list = top(activity).getView().findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		idle();
		String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		idle();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertEquals(write, asked.requestedPermissions[0]);
		// Once a rationale is due, export first explains why storage is needed. Its positive
		// button asks for the permission again.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(write, true);
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		idle();
		assertEquals(app().getString(R.string.dialog_allow_storage), dialogText(activity));
		yes(activity);
		assertTrue(asked != shadowOf(activity).getLastRequestedPermission());
		shadowOf(app()).grantPermissions(write);
		// With the permission granted but storage unmounted, export reports that it cannot reach
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		idle();
		assertEquals(app().getString(R.string.error_unable_to_access_storage), dialogText(activity));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file name is built from the game's time and name. A directory created at that path
		// makes the write fail, which gives the export error.
		File file = new File(Environment.getExternalStorageDirectory(), "P40/2020-01-05-10-30-Trip.txt");
		assertTrue(file.mkdirs());
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		idle();
		assertEquals(app().getString(R.string.error_unable_to_export), dialogText(activity));
		assertTrue(file.delete());
		shadowOf(activity).clickMenuItem(R.id.menu_export);
		idle();
		assertEquals(app().getString(R.string.info_export_successful), dialogText(activity));
		// The exported file has one line per roll, numbered from 1, with the two dice separated by
		// a space.
		assertEquals("1: 1 2\n2: 3 4\n", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void storedGameStatsCountOnlyItsRolls() throws Exception
	{
		db.currentGame.pages.append(new IntPair(2, 2));
		game(1, "A", 1, 2, 4, 4);
		game(2, "B", 1, 1);
		GamesActivity activity = games();
		((ListView) top(activity).getView().findViewById(R.id.list)).performItemClick(null, 1, 0);
		idle();
		shadowOf(activity).clickMenuItem(R.id.menu_stats);
		idle();
		View view = top(activity).getView();
		assertEquals("1: 1|2: 1|4: 2|double 1: 0|double 4: 1|doubles: 1", text(view, R.id.text1) + "|"
				+ text(view, R.id.text2) + "|" + text(view, R.id.text4) + "|" + text(view, R.id.textD1)
				+ "|" + text(view, R.id.textD4) + "|" + text(view, R.id.textD));
	}

	private static android.app.Application app()
	{
		return RuntimeEnvironment.getApplication();
	}
}
