/*
 * Custom view that draws one roll as two dice side by side on a rounded background, sized to fit
 * its bounds and centred horizontally. The display density is read at construction and scales all
 * padding and the default size. The numbers, color scheme and dice style come in through setters
 * and must be set before drawing, since onDraw reads them without checks. In the layout editor,
 * sample values are set so that a preview can render.
 */
package de.evnorel.games.dice.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import de.evnorel.cache.model.IntPair;
import de.evnorel.games.dice.DieDrawer;
import de.evnorel.games.dice.color.ColorPalette;
import de.evnorel.games.dice.color.ColorScheme;
import de.evnorel.games.dice.style.DiceStyle;

public class HistoryView extends View
{

	private DisplayMetrics metrics;

	private final Context context;

	private IntPair numbers;
	private ColorScheme colors;

	private DiceStyle diceStyle;

	public HistoryView(Context context)
	{
		super(context);
		this.context = context;
		loadMetrics();
	}

	public HistoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		loadMetrics();
	}

	public HistoryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		loadMetrics();
	}

	private void loadMetrics()
	{
		// Read our metrics
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// In the layout editor no adapter calls the setters, so a fixed pair and the first scheme
		// are set here for onDraw.
		if (isInEditMode()) {
			setNumbers(new IntPair(1, 2));
			setColors(ColorPalette.SCHEMES[0]);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setColor(colors.background);
		paint.setStyle(Paint.Style.FILL);

		int width = getWidth();
		int height = getHeight();

		float padding = 10 * metrics.density;
		float paddingBetween = 15 * metrics.density;
		float paddingTotal = 2 * padding + paddingBetween;

		// Each die is a square limited by half the width left after padding and by the height
		// minus top and bottom padding. At density 1, width 200 and height 60: padding is 10, the
		// gap 15 and the total 35, so the die size is min(82.5, 40) = 40, the drawn width 115,
		// diff 42.5, and the first die starts at x 52.5.
		float diceSize = Math.min((width - paddingTotal) / 2, height - 2
				* padding);

		float totalSize = (2 * diceSize + paddingTotal);

		float diff = (width - totalSize) / 2;

		float x = diff + padding;
		float y = padding;

		// Draw the background
		canvas.save();
		// The corner radius is a tenth of the die size, and the background spans both dice and
		// their paddings across the full height.
		float v = diceSize / 10;
		float[] radii = new float[] { v, v, v, v, v, v, v, v };
		RoundRectShape r = new RoundRectShape(radii, null, null);
		canvas.translate(diff, 0);
		r.resize(2 * diceSize + 2 * padding + paddingBetween, getHeight());
		r.draw(canvas, paint);
		canvas.restore();

		// Draw the dice
		DieDrawer.drawDie(canvas, x, y, diceSize, numbers.first,
				colors.dice, colors.pips, diceStyle);
		DieDrawer.drawDie(canvas, x + paddingBetween + diceSize, y, diceSize,
				numbers.second, colors.dice, colors.pips,
				diceStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Defaults to a 60 dp square, or 100 px in the editor. EXACTLY takes the parent's size,
		// AT_MOST caps the default at it, and UNSPECIFIED keeps the default.
		int width = Math.round(60 * metrics.density);
		int height = Math.round(60 * metrics.density);

		if (isInEditMode()) {
			width = 100;
			height = 100;
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		StringBuilder text = new StringBuilder();
		text.append("onSizeChanged: ").append(w).append(", ").append(h);
	}

	public void setColors(ColorScheme colors)
	{
		this.colors = colors;
	}

	public void setDiceStyle(DiceStyle diceStyle)
	{
		this.diceStyle = diceStyle;
	}

	public void setNumbers(IntPair numbers)
	{
		this.numbers = numbers;
	}

}
