/*
 * Shows the stats screen with one StatsFragment and offers two menu actions on the stored overall
 * tally. Reset writes six zeros to each list through StatsStorage. Reinitialize recounts every
 * logged roll from the game database and saves the result. Both then ask the fragment to redraw,
 * so the fragment reference must be set in onCreate before any menu item can be chosen.
 */
package de.evnorel.games.dice.stats;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Tally;
import de.evnorel.cache.schema.Tables;
import de.evnorel.e.b.QueryBuilder;
import de.evnorel.e.b.a.GroupByClause;
import de.evnorel.e.b.c.ColumnRef;
import de.evnorel.e.b.c.CountColumn;
import de.evnorel.f.b.ResultCursor;
import de.evnorel.f.b.DatabaseException;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.ThemedActivity;
import de.evnorel.sql.builder.conditions.ColumnComparison;

import java.util.Map;

public class StatsActivity extends ThemedActivity
{
	/**
	 * Used by both menu actions to redraw; set whether the fragment is restored or newly added.
	 */
	private StatsFragment statsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_stats);
		setContentView(R.layout.activity_with_container);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		boolean reuse = false;
		// Only a restored instance can already hold the fragment under the tag "content"; on a
		// fresh start a new one is added.
		if (savedInstanceState != null) {
			StatsFragment fragment = (StatsFragment) getSupportFragmentManager()
					.findFragmentByTag("content");
			if (fragment != null) {
				reuse = true;
				statsFragment = fragment;
			}
		}

		if (!reuse) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			StatsFragment fragment = new StatsFragment();
			transaction.add(R.id.container, fragment, "content");
			transaction.commit();
			statsFragment = fragment;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.stats, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		boolean result = false;
		switch (mi.getItemId()) {
		case android.R.id.home: {
			finish();
			result = true;
			break;
		}
		case R.id.menu_reset: {
			Tally stats = StatsStorage.defaultStats();
			StatsStorage.saveStats(this, stats);
			statsFragment.refreshStats();
			result = true;
			break;
		}
		case R.id.menu_reinitialize: {
			// rebuild the stored stats from all rolls in the database
			GameDatabase database = GameDatabase.getInstance(this);
			try {
				GameStore store = database.gameDao;
				// Both maps come from createCounts and must already hold an Integer for every face
				// the query can return, because the lookup below is unboxed. The single counts add
				// columns a and b of each roll.
				Map singleCounts = GameStore.createCounts();
				Map doubleCounts = GameStore.createCounts();
				store.sumCountsFor(singleCounts, "a");
				store.sumCountsFor(singleCounts, "b");

				// count doubles per face
				QueryBuilder query = new QueryBuilder(Tables.log);
				query.addColumn(new ColumnRef(query.table, "a"));
				query.addColumn(new CountColumn("n"));
				query.where = new ColumnComparison("a", "b", de.evnorel.e.b.d.ComparisonOperator.a);
				query.groupBy = new GroupByClause(query.table, "a");
				String sql = query.toSql();
				ResultCursor cursor = store.database.prepareStatement(sql)
						.execute();
				while (cursor.next()) {
					// Column 1 is the face from column a and column 2 is its row count, in the
					// order the columns were added.
					int face = cursor.getInt(1);
					int count = cursor.getInt(2);
					doubleCounts.put(face,
							((Integer) doubleCounts.get(face)).intValue()
									+ count);
				}
				cursor.close();

				// Saving happens only after every query step succeeded; the fragment is refreshed
				// below in either case.
				Tally stats = GameStore.toScores(singleCounts,
						doubleCounts);
				StatsStorage.saveStats(this, stats);
			} catch (DatabaseException e) {
				// keep the stored stats
			}
			statsFragment.refreshStats();
			result = true;
			break;
		}
		}
		return result;
	}
}
