/*
 * Paints one die face onto a canvas: a rounded square in the fill color, then, by DiceStyle,
 * either pips in the usual layouts or the value as a centred number. All paints are static and
 * recolored on each call, so draws running on separate threads at once would share them.
 */
package de.evnorel.games.dice;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.shapes.RoundRectShape;

import de.evnorel.games.dice.style.DiceStyle;

public final class DieDrawer
{
  /**
   * Created once in the static block; only the colors and the text size change between calls.
   */
  private static Paint fillPaint;
  private static Paint pipPaint;
  private static Paint strokePaint;
  private static Paint textPaint;
  static
  {
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    pipPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * offsetX and offsetY are the face's top-left corner, and size is its side, as DiceView passes
   * them.
   */
  public static void drawDie(Canvas canvas, float offsetX, float offsetY, float size, int value, int fillColor, int pipColor, DiceStyle diceStyle)
  {
    fillPaint.setColor(fillColor);
    pipPaint.setColor(pipColor);
    textPaint.setColor(pipColor);
    canvas.save();
    // The corner radius is a tenth of the side, so a 150-pixel face gets 15-pixel corners, given
    // as x and y radii for all four corners.
    float cornerRadius = size / 10.0F;
    RoundRectShape roundRectShape = new RoundRectShape(new float[] {
      cornerRadius, cornerRadius, cornerRadius, cornerRadius, 
      cornerRadius, cornerRadius, cornerRadius, cornerRadius }, null, null);
    // Shape.draw paints at the origin, so the canvas is moved to the face and then restored before
    // the pips, which use absolute coordinates.
    canvas.translate(offsetX, offsetY);
    roundRectShape.resize(size, size);
    roundRectShape.draw(canvas, fillPaint);
    canvas.restore();
    float centerX = size / 2.0F + offsetX;
    float centerY = size / 2.0F + offsetY;
    if (diceStyle == DiceStyle.PIPS)
    {
      // Pips have radius size / 9 and sit at the centre or size / 4 off it on each axis. A
      // 90-pixel face gives radius 10 and offsets of 22.5.
      float pipRadius = size / 9.0F;
      // Values outside 1 to 6 match no case and leave a blank face.
      switch (value)
      {
        case 1:
          canvas.drawCircle(centerX, centerY, pipRadius, pipPaint);
          break;
        case 2:
          canvas.drawCircle(centerX - size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          break;
        case 3:
          canvas.drawCircle(centerX, centerY, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          break;
        case 4:
          canvas.drawCircle(centerX - size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          break;
        case 5:
          canvas.drawCircle(centerX, centerY, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          break;
        case 6:

          // Six is two columns of three, at the left and right offsets.
          canvas.drawCircle(centerX - size / 4.0F, centerY, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY - size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX - size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
          canvas.drawCircle(centerX + size / 4.0F, centerY + size / 4.0F, pipRadius, pipPaint);
      }
    }
    else
    {
      // The text is 3/4 of the face high and is centred horizontally by its measured width. The
      // vertical centre uses the bounds of the first character only.
      String text = Integer.toString(value);
      textPaint.setTextSize(size * 0.75F);
      float textWidth = textPaint.measureText(text);
      Rect bounds = new Rect();
      textPaint.getTextBounds(text, 0, 1, bounds);
      canvas.drawText(text, centerX - textWidth / 2.0F, centerY + bounds.height() / 2, textPaint);
    }
  }
}
