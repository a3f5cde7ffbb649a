/*
 * Custom view that previews a color scheme by painting a rounded background panel and two dice,
 * showing five and three pips, in the scheme's colors. Display density, read once at construction,
 * scales the padding, the gap and the default size. setColors only stores the scheme, so a caller
 * sets it before the view draws.
 */
package de.evnorel.games.dice.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import de.evnorel.games.dice.DieDrawer;
import de.evnorel.games.dice.style.DiceStyle;

public class ColorPreview extends View {
  private final Context context;
  private DisplayMetrics metrics;

  private ColorScheme colors;

  public ColorPreview(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public ColorPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public ColorPreview(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }

  private void init() {
    metrics = new DisplayMetrics();

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getMetrics(metrics);

    // In the layout editor no caller sets colors, so the first palette scheme is used for the
    // preview.
    if (isInEditMode()) {
      ColorScheme scheme = ColorPalette.SCHEMES[0];
      setColors(scheme);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    Paint paint = new Paint();
    paint.setColor(colors.background);
    paint.setStyle(Paint.Style.FILL);

    int width = getWidth();
    int height = getHeight();

    // Padding and gap are 10dp and 15dp in pixels; at density 2 they are 20px and 30px.
    float pad = 10 * metrics.density;
    float gap = 15 * metrics.density;

    // Splits the inner width into two equal columns for the dice side by side; a 300px width at
    // density 2 gives (300-40-30)/2 = 115.
    float columnWidth = (width - pad * 2 - gap) / 2;
    float columnHeight = height - pad * 2;

    // Dice are square, so size is the smaller column dimension, and offset centres the pair
    // horizontally; with height 200 the column height is 160, size is 115 and offset is
    // (300-40-30-230)/2 = 0.
    float size = Math.min(columnWidth, columnHeight);
    float offset = (width - pad * 2 - gap - size * 2) / 2;
    float x = pad + offset;

    canvas.save();

    // Corner radius is a tenth of the die size, used for all eight values covering the four
    // corners.
    float r = size / 10;
    float[] radiuses = new float[] { r, r, r, r, r, r, r, r };

    RoundRectShape rrs = new RoundRectShape(radiuses, null, null);
    // The panel is shifted by offset and spans both dice plus padding at full view height;
    // save/restore keeps this translation off the dice drawn next.
    canvas.translate(offset, 0);
    rrs.resize(pad * 2 + size * 2 + gap, getHeight());
    rrs.draw(canvas, paint);
    canvas.restore();

    // Dice use absolute coordinates, and the second die sits size plus gap to the right of the
    // first.
    DieDrawer.drawDie(canvas, x, pad, size, 5, colors.dice, colors.pips, DiceStyle.PIPS);
    x = x + gap + size;
    DieDrawer.drawDie(canvas, x, pad, size, 3, colors.dice, colors.pips, DiceStyle.PIPS);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Default size is 100dp in each direction, limited by the measure specs
    int width = Math.round(100 * metrics.density);
    int height = Math.round(100 * metrics.density);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

    // EXACTLY takes the parent's size, AT_MOST caps the 100dp default, and UNSPECIFIED keeps the
    // default.
    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthAllowed;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(width, widthAllowed);
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      height = heightAllowed;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      height = Math.min(height, heightAllowed);
    }

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    new StringBuilder("onSizeChanged: ").append(w).append(", ").append(h);
  }

  /**
   * Stores the scheme without invalidating, so a change shows only on the next redraw.
   */
  public void setColors(ColorScheme colors) {
    this.colors = colors;
  }
}
