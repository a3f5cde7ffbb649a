/*
 * Displays six single-face counts, six double counts and the double total, either for the stored
 * overall tally or for one game. onCreateView reads an optional "game-id" argument, collects the
 * text views and calls refreshStats. refreshStats picks the source: StatsStorage when no id was
 * given, otherwise counts queried from the game database for that id. showStats then writes every
 * view, so the view lists must be filled before any refresh.
 */
package de.evnorel.games.dice.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.GameStore;
import de.evnorel.cache.model.Tally;
import de.evnorel.cache.schema.Tables;
import de.evnorel.e.b.QueryBuilder;
import de.evnorel.e.b.a.GroupByClause;
import de.evnorel.e.b.c.ColumnRef;
import de.evnorel.e.b.c.CountColumn;
import de.evnorel.e.b.d.ParameterCondition;
import de.evnorel.f.b.PreparedQuery;
import de.evnorel.f.b.ResultCursor;
import de.evnorel.f.b.DatabaseException;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.sql.builder.conditions.ColumnComparison;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StatsFragment extends Fragment
{
	/**
	 * Negative means no game; -1 is the default when the argument is missing.
	 */
	private long gameId;

	private final int[] singleViewIds = { R.id.text1, R.id.text2, R.id.text3,
			R.id.text4, R.id.text5, R.id.text6 };
	private final int[] doubleViewIds = { R.id.textD1, R.id.textD2, R.id.textD3,
			R.id.textD4, R.id.textD5, R.id.textD6 };

	private List singleViews = new ArrayList();
	private List doubleViews = new ArrayList();
	private TextView doublesView;

	/**
	 * Clearing first keeps the list at one view per id when the view is created again. View order
	 * follows the id array, so index i holds face i+1.
	 */
	private void findTextViews(View root, List target, int[] viewIds)
	{
		target.clear();
		for (int i = 0; i < viewIds.length; i++) {
			TextView view = (TextView) root.findViewById(viewIds[i]);
			target.add(view);
		}
	}

	/**
	 * Reads indexes 0 to 5 of both count lists and both view lists, so each must hold at least six
	 * entries.
	 */
	private void showStats(Tally stats)
	{
		List singleStats = stats.firstCounts;
		List doubleStats = stats.secondCounts;
		for (int i = 0; i < 6; i++) {
			TextView view = (TextView) singleViews.get(i);
			view.setText(String.format("%d: %d", (i + 1), singleStats.get(i)));
		}
		for (int i = 0; i < 6; i++) {
			TextView view = (TextView) doubleViews.get(i);
			view.setText(String.format("double %d: %d", (i + 1),
					doubleStats.get(i)));
		}
		// The total is the sum of the double counts; for example, [1,0,2,0,0,3] shows "doubles:
		// 6".
		int sum = 0;
		for (Integer v : (List<Integer>) stats.secondCounts) {
			sum += v;
		}
		{
			TextView view = doublesView;
			view.setText(String.format("doubles: %d", sum));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Reset before reading the arguments so that a fragment without a "game-id" shows the
		// overall stats.
		gameId = -1;
		Bundle arguments = getArguments();
		if (arguments != null) {
			gameId = arguments.getLong("game-id", gameId);
		}

		View view = inflater.inflate(R.layout.fragment_stats, container, false);

		findTextViews(view, singleViews, singleViewIds);
		findTextViews(view, doubleViews, doubleViewIds);
		doublesView = (TextView) view.findViewById(R.id.textD);

		refreshStats();
		return view;
	}

	/**
	 * Also called by StatsActivity after reset and reinitialize.
	 */
	final void refreshStats()
	{
		if (gameId < 0) {
			// no game given: show the overall stats
			Context context = getActivity();
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			String result = preferences.getString(
					getActivity().getString(R.string.pref_key_stats), null);

			Tally stats = StatsStorage.loadStats(getActivity());
			showStats(stats);
		} else {
			GameDatabase database = GameDatabase.getInstance(getActivity());
			try {
				GameStore store = database.gameDao;
				long id = gameId;
				// createCounts must already hold an Integer for each face returned below, as the
				// lookup is unboxed.
				Map singleCounts = GameStore.createCounts();
				Map doubleCounts = GameStore.createCounts();
				store.sumCounts(singleCounts, id, "a");
				store.sumCounts(singleCounts, id, "b");

				// count doubles per face within this game
				QueryBuilder query = new QueryBuilder(Tables.log);
				query.addColumn(new ColumnRef(query.table, "a"));
				query.addColumn(new CountColumn("n"));
				// Rows must match the id parameter bound below and the comparison of columns a and
				// b; they are then grouped by face.
				query.where = new de.evnorel.e.b.d.CompoundCondition(
						de.evnorel.e.b.d.LogicalOperator.a,
						new ParameterCondition(query.table, "id",
								de.evnorel.e.b.d.ComparisonOperator.a),
						new ColumnComparison("a", "b", de.evnorel.e.b.d.ComparisonOperator.a));
				query.groupBy = new GroupByClause(query.table, "a");
				String sql = query.toSql();
				PreparedQuery statement = store.database
						.prepareStatement(sql);
				// The single placeholder comes from the id condition and takes the game id.
				statement.setLong(1, id);
				ResultCursor cursor = statement.execute();
				while (cursor.next()) {
					int face = cursor.getInt(1);
					int count = cursor.getInt(2);
					doubleCounts.put(face,
							((Integer) doubleCounts.get(face)).intValue()
									+ count);
				}
				cursor.close();

				showStats(GameStore.toScores(singleCounts, doubleCounts));
			} catch (DatabaseException e) {
				// stats for this game are not available
			}
		}
	}
}
