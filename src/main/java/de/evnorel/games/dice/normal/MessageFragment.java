/*
 * Shows one text, taken from the fragment arguments: either a string resource id under "text-id"
 * or a literal string under "text".
 */
package de.evnorel.games.dice.normal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p40bg.p40dicer.R;

public final class MessageFragment extends Fragment
{
	@Override
	public final View onCreateView(LayoutInflater inflater,
	    ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_text, container,
		    false);
		TextView textView = (TextView) rootView.findViewById(R.id.text);
		Bundle args = getArguments();
		if (args != null) {
			// "text-id" wins when both keys are present. With no arguments, or with neither key,
			// the layout's own text stays.
			if (args.containsKey("text-id")) {
				textView.setText(args.getInt("text-id", -1));
			} else if (args.containsKey("text")) {
				textView.setText(args.getString("text"));
			}
		}
		return rootView;
	}
}
