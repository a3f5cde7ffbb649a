/*
 * Builds two parallel lists for a delay picker: labels for display and values as millisecond
 * strings. Index 0 is "none" with value "0", followed by each delay in the array.
 */
package de.evnorel.games.dice;

import android.content.Context;

import com.p40bg.p40dicer.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DelayOptions
{

	/**
	 * Available options for delays in milliseconds.
	 */
	private int delaysMillis[] = new int[] { 100, 200, 300, 400, 500, 800,
			1000, 2000, 3000, 4000, 5000 };

	public List labels;
	public List values;
	private NumberFormat format;

	public DelayOptions(Context context)
	{
		this.labels = new ArrayList();
		this.values = new ArrayList();
		this.format = NumberFormat.getInstance(Locale.getDefault());
		if (format instanceof DecimalFormat) {
			DecimalFormat df = (DecimalFormat) format;
			df.setDecimalSeparatorAlwaysShown(false);
			df.setMaximumFractionDigits(1);
		}

		labels.add(context.getString(R.string.none));
		values.add("0");

		for (int delay : delaysMillis) {
			// Each delay is shown in seconds, with at most one fraction digit in the default
			// locale, so 800 becomes "0.8 s" and 1000 becomes "1 s". The value string stays in
			// milliseconds.
			labels.add(format.format(delay / 1000d) + " s");
			values.add(String.valueOf(delay));
		}
	}

}
