/*
 * Hosts the roll history of the game currently held by GameDatabase in a single container. On
 * first creation it shows either a placeholder message, when no rolls exist, or the history list.
 * The activity closes when the action bar's up arrow is pressed.
 */
package de.evnorel.games.dice.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.Game;
import de.evnorel.games.dice.GameDatabase;
import de.evnorel.games.dice.ThemedActivity;
import de.evnorel.games.dice.normal.MessageFragment;

public class HistoryActivity extends ThemedActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(R.string.title_history);

		setContentView(R.layout.activity_with_container);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Runs only on first creation. After recreation the fragment manager restores the earlier
		// fragment, so adding another here would stack a second one in the container.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			Fragment fragment;
			Game game = GameDatabase.getInstance(this).currentGame;
			if (game.pages.isEmpty()) {
				fragment = new MessageFragment();
				Bundle args = new Bundle();
				args.putInt("text-id", R.string.info_no_rolls);
				fragment.setArguments(args);
			} else {
				fragment = new HistoryFragment();
			}
			transaction.add(R.id.container, fragment, null);
			transaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		// Returning false lets other items, such as the fragment's menu entries, be dispatched to
		// fragments.
		return false;
	}

}
