/*
 * Draws a grid of dice, rolls them and keeps their state. A touch either rolls at once or runs an
 * animation: the DiceRollThread in roller posts random faces until its delay passes, then roll()
 * sets the final values. roll() saves the dice to the SharedPreferences file named by
 * preferenceName, appends the first two values to the current game in GameDatabase, updates the
 * stored Tally and notifies listeners. roller must be assigned before a roll, a touch or
 * loadPreferences(), since each of them reads it.
 */
package de.evnorel.games.dice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p40bg.p40dicer.R;

import de.evnorel.cache.model.IntPair;
import de.evnorel.cache.model.Tally;
import de.evnorel.games.dice.color.ColorPalette;
import de.evnorel.games.dice.color.ColorPreferences;
import de.evnorel.games.dice.color.ColorScheme;
import de.evnorel.games.dice.model.Callback;
import de.evnorel.games.dice.model.DiceState;
import de.evnorel.games.dice.model.ModeConstants;
import de.evnorel.games.dice.model.StateListener;
import de.evnorel.games.dice.model.ValueListener;
import de.evnorel.games.dice.stats.StatsStorage;
import de.evnorel.games.dice.style.DiceStyle;
import de.evnorel.games.dice.style.DiceStylePrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DiceView
  extends View
{
  /**
   * StateListener entries. They are told ROLLING when a touch starts a roll and STILL once roll()
   * finishes.
   */
  public final List rollStateListeners;
  /**
   * ValueListener entries, given ModeConstants.MODE_ONE after roll() and MODE_TWO after
   * setNumbers().
   */
  public final List dieListeners;
  /**
   * Callback entries, run by notifyNumbersChanged() after setNumberOfDice() changes the count.
   */
  public final List numbersListeners;
  
  /**
   * Calls each listener in the order it was added, on the caller's thread.
   */
  public final void updateRollState(DiceState state)
  {
    Iterator localIterator = rollStateListeners.iterator();
    while (localIterator.hasNext()) {
      ((StateListener)localIterator.next()).onStateChanged(state);
    }
  }
  
  private void notifyDieListeners(int paramInt)
  {
    Iterator localIterator = dieListeners.iterator();
    while (localIterator.hasNext()) {
      ((ValueListener)localIterator.next()).onValueChanged(paramInt);
    }
  }
  
  public final void notifyNumbersChanged()
  {
    Iterator localIterator = numbersListeners.iterator();
    while (localIterator.hasNext()) {
      ((Callback)localIterator.next()).onAction();
    }
  }
  
  private final int spacing = 10;
  public int defaultNumberOfDice = 2;
  /**
   * Number of dice drawn and rolled. setNumberOfDiceInternal keeps the dice list at this size, and
   * RandomizeTask reads the field directly.
   */
  int diceCount = 1;
  /**
   * Die i is drawn in column i % columns and row i / columns, so a 3-column grid puts die 4 at
   * column 1, row 1.
   */
  public final List dice;
  /**
   * Top-left corner of the dice grid, recomputed by layoutDice() to centre the grid.
   */
  private float offsetX = 10.0F;
  private float offsetY = 10.0F;
  private float dieSize = 80.0F;
  /**
   * Side of the drawn face, 5/6 of dieSize, with innerMargin on each side. A dieSize of 80 gives
   * about 66.7 and 6.7.
   */
  private float innerSize;
  private float innerMargin;
  private float gap;
  /**
   * Last size given by onSizeChanged(). It stays 400 by 300 until the first layout pass reports a
   * real size.
   */
  private int width = 400;
  private int height = 300;
  private int columns;
  private int rows;
  /**
   * Shared with RandomizeTask. Every face drawn from it is nextInt(6) + 1, so from 1 to 6.
   */
  final Random random = new Random();
  private boolean rollOnTouch = false;
  private boolean playSound = false;
  /**
   * Roll animation length in milliseconds, set by loadPreferences(). A value of 0 makes a touch
   * roll at once, without the thread.
   */
  public int animationLength;
  /**
   * True while RandomizeTask's shuffleValue faces are on screen. It is saved by savePreferences(),
   * and loadPreferences() restarts the roll when it is set.
   */
  public boolean shuffling = false;
  /**
   * Milliseconds counted as already elapsed when StartRollTask resumes a roll, because
   * startRolling() sets startTime to now minus this offset.
   */
  public int startOffset = 0;
  
  /**
   * Each constructor sets the same defaults and creates empty dice and listener lists. Outside
   * edit mode the view holds no dice until setNumberOfDiceInternal() runs.
   */
  public DiceView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    
    columns = 1;
    rows = 1;
    innerSize = (5.0F * dieSize / 6.0F);
    innerMargin = ((dieSize - innerSize) / 2.0F);
    gap = 10.0F;
    
    dice = new ArrayList();
    preferenceName = "dice";
    rollStateListeners = new ArrayList();
    dieListeners = new ArrayList();
    numbersListeners = new ArrayList();
    
    initPreview();
  }
  
  public DiceView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    
    columns = 1;
    rows = 1;
    innerSize = (5.0F * dieSize / 6.0F);
    innerMargin = ((dieSize - innerSize) / 2.0F);
    gap = 10.0F;
    
    dice = new ArrayList();
    preferenceName = "dice";
    rollStateListeners = new ArrayList();
    dieListeners = new ArrayList();
    numbersListeners = new ArrayList();
    
    initPreview();
  }
  
  public DiceView(Context paramContext) {
    super(paramContext);
    
    columns = 1;
    rows = 1;
    innerSize = (5.0F * dieSize / 6.0F);
    innerMargin = ((dieSize - innerSize) / 2.0F);
    gap = 10.0F;
    
    dice = new ArrayList();
    preferenceName = "dice";
    rollStateListeners = new ArrayList();
    dieListeners = new ArrayList();
    numbersListeners = new ArrayList();
    
    initPreview();
  }
  

  public int getDefaultNumberOfDice()
  {
    return defaultNumberOfDice;
  }
  
  /**
   * In a layout editor preview, gives onDraw two dice, a color scheme and a grid without reading
   * preferences or needing a roller.
   */
  private void initPreview() {
    if (isInEditMode()) {
      setNumberOfDiceInternal(2);
      colorScheme = ColorPalette.SCHEMES[0];
      layoutDice();
    }
  }
  
  public void setDefaultNumberOfDice(int defaultNumberOfDice)
  {
    this.defaultNumberOfDice = defaultNumberOfDice;
  }
  
  /**
   * Resizes the dice and re-lays out the grid before notifying listeners, so callbacks see the new
   * count and layout.
   */
  public void setNumberOfDice(int diceCount)
  {
    String.format("number of dice: %d", new Object[] { Integer.valueOf(diceCount) });
    setNumberOfDiceInternal(diceCount);
    layoutDice();
    
    notifyNumbersChanged();
  }
  
  /**
   * Keeps existing dice and their values. Growing from 2 to 4 appends two dice with random faces;
   * shrinking from 4 to 2 drops the last two.
   */
  public void setNumberOfDiceInternal(int diceCount)
  {
    this.diceCount = diceCount;
    if (dice.size() < diceCount) {
      while (dice.size() < diceCount) {
        dice.add(new Die(random.nextInt(6) + 1));
      }
    } else if (dice.size() > diceCount) {
      while (dice.size() > diceCount) {
        dice.remove(dice.size() - 1);
      }
    }
  }
  
  /**
   * Fits diceCount square cells into the view less 10 pixels on each side. Example: 400 by 300
   * with 2 dice leaves 380 by 280. The first pass adds a column, giving 2 by 1 cells of 190 by
   * 280, so dieSize is 190 and the grid is placed at x 10, y 55.
   */
  public final void layoutDice()
  {
    int width = this.width - 20;
    int height = this.height - 20;
    rows = (columns = 1);
    int count = 1;
    float diceHorizontalSpace = width;
    float diceVerticalSpace = height;
    // grow the grid until every die has a cell
    while (count < diceCount)
    {
      // Adds a row when cells are taller than wide, else a column, which keeps cells close to
      // square. A count of 0 or 1 keeps the 1 by 1 grid.
      if (diceVerticalSpace > diceHorizontalSpace) {
        rows += 1;
      } else {
        columns += 1;
      }
      count = columns * rows;
      diceHorizontalSpace = (float) width / columns;
      diceVerticalSpace = (float) height / rows;
    }
    // Takes the smaller cell side, so each square die fits its cell in both directions.
    dieSize = (diceHorizontalSpace < diceVerticalSpace ? diceHorizontalSpace : diceVerticalSpace);
    
    String.format("grid: %d, %d", new Object[] { Integer.valueOf(columns), Integer.valueOf(rows) });
    
    innerSize = (5.0F * dieSize / 6.0F);
    innerMargin = ((dieSize - innerSize) / 2.0F);
    gap = (dieSize * 1.0F / 20.0F);
    
    // Centres the grid in the full view. With a view at least 20 pixels each way, each offset is
    // at least 10.
    offsetX = ((this.width - columns * dieSize) / 2.0F);
    offsetY = ((this.height - rows * dieSize) / 2.0F);
  }
  


  private boolean covered = false;
  private ColorScheme colorScheme;
  private DiceStyle dieStyle;
  public DiceRollThread roller;
  public Thread rollThread;
  public String preferenceName;
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Each face starts innerMargin inside its cell and is innerSize wide, which leaves an equal
    // border around each die.
    float horizontalSpace = innerSize;
    for (int i = 0; i < diceCount; i++)
    {
      Die die = (Die)dice.get(i);
      int x = i % columns;
      int y = i / columns;
      float cellX = offsetX + innerMargin + x * dieSize;
      float cellY = offsetY + innerMargin + y * dieSize;
      // While shuffling, shuffleValue and diceShake are shown. value stays unchanged until
      // roll().
      DieDrawer.drawDie(canvas, cellX, cellY, horizontalSpace, shuffling ? die.shuffleValue : die.value, shuffling ? colorScheme.diceShake : colorScheme.dice, colorScheme.pips, dieStyle);
    }
    // Paints over the dice after they are drawn, at alpha 230 of 255, across the whole view.
    if (covered) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(-16777216);
      paint.setAlpha(230);
      canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
    }
  }
  
  /**
   * Stores the new size and recomputes the grid for the next onDraw.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
    layoutDice();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean consumed = false;
    int action = event.getAction();
    if (rollOnTouch) {
      // Without animation, each press rolls at once, and move and release events fall through to
      // View.
      if (animationLength == 0) {
        if (action == MotionEvent.ACTION_DOWN) {
          if (playSound) {
            playSoundEffect(SoundEffectConstants.CLICK);
          }
          updateRollState(DiceState.ROLLING);
          roll();
          postInvalidate();
          consumed = true;
        }
      }
      else if (action == MotionEvent.ACTION_DOWN) {
        setCovered(false);
        updateRollState(DiceState.ROLLING);
        
        // keep shuffling until the touch is released
        roller.active = true;
        roller.startTime = System.currentTimeMillis();
        roller.lastTick = 0L;
        roller.continuous = true;
        synchronized (roller.lock) {
          roller.lock.notify();
        }
        consumed = true;
      } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
        if (playSound) {
          playSoundEffect(SoundEffectConstants.CLICK);
        }
        roller.continuous = false;
        consumed = true;
      }
      
    }
    
    // Events not handled above go to the default View handling, and so do all events when
    // rollOnTouch is off.
    if (!consumed)
    {
      return super.onTouchEvent(event);
    }
    return true;
  }
  


  /**
   * Sets every counted die to a random face and records the result. It reads dice 0 and 1, so it
   * needs at least two dice, and savePreferences() needs roller to be set. Example: a roll of 3
   * and 3 appends the pair (3, 3) to the current game and passes 3 to incrementStat twice. As a
   * double, it also raises secondCounts at index 2.
   */
  public final void roll()
  {
    for (int i = 0; i < diceCount; i++)
    {
      ((Die)dice.get(i)).value = (random.nextInt(6) + 1);
    }
    // The values are committed before the database and stats steps, so they stay saved even if a
    // later step throws.
    savePreferences();
    int first = ((Die)dice.get(0)).value;
    int second = ((Die)dice.get(1)).value;
    GameDatabase database = GameDatabase.getInstance(getContext());
    try {
      // Only the log append is inside the transaction. A database exception ends it with false
      // and the roll still goes on.
      database.db.beginTransaction();
      database.currentGame.pages.append(new IntPair(first, second));
      database.finishTransaction(true);
    } catch (de.evnorel.f.b.DatabaseException e) {
      database.finishTransaction(false);
    }
    Context context = getContext();
    Tally stats = StatsStorage.loadStats(context);
    StatsStorage.incrementStat(stats, first);
    StatsStorage.incrementStat(stats, second);
    if (first == second) {
      int x = ((Integer)stats.secondCounts.get(first - 1)).intValue();
      stats.secondCounts.set(first - 1, x + 1);
    }
    StatsStorage.saveStats(context, stats);
    
    // Listeners hear STILL and MODE_ONE only after the values, the log and the stats are all
    // stored.
    updateRollState(DiceState.STILL);
    notifyDieListeners(ModeConstants.MODE_ONE);
  }
  
  public final void saveState()
  {
    savePreferences();
  }
  
  /**
   * Does not redraw; the overlay appears or disappears on the next onDraw.
   */
  public void setCovered(boolean covered)
  {
    this.covered = covered;
  }
  
  /**
   * Copies as many values as both the list and diceCount allow, so a list of 2 with 3 dice sets
   * only the first two. Unlike roll(), nothing is saved, logged or counted.
   */
  public void setNumbers(List numbers)
  {
    int count = Math.min(numbers.size(), diceCount);
    for (int i = 0; i < count; i++)
    {
      ((Die)dice.get(i)).value = ((Integer)numbers.get(i)).intValue();
    }
    postInvalidate();
    notifyDieListeners(ModeConstants.MODE_TWO);
  }
  
  public void setNumbers(IntPair numbers)
  {
    // Converts the pair to a list and passes it to the list-based setter.
    setNumbers(RollResultUtil.toList(numbers));
  }
  
  public int getNumberOfDice()
  {
    return diceCount;
  }
  
  /**
   * Builds a new list from every Die in the list, which setNumberOfDiceInternal keeps at diceCount
   * entries.
   */
  public List getNumbers()
  {
    List numbers = new ArrayList();
    for (Die die : (List<Die>) dice)
    {
      numbers.add(Integer.valueOf(die.value));
    }
    return numbers;
  }
  
  public void setPlaySound(boolean playSound)
  {
    this.playSound = playSound;
  }
  
  public void setPreferenceName(String name)
  {
    preferenceName = name;
  }
  
  public void setRollOnTouchView(boolean rollOnTouch)
  {
    this.rollOnTouch = rollOnTouch;
  }
  
  /**
   * Writes to the preference file named by preferenceName in private mode (0) and commits
   * synchronously. past holds the milliseconds since the roller's startTime while it is active,
   * else 0.
   */
  private void savePreferences() {
    Context context = getContext();
    SharedPreferences settings = context.getSharedPreferences(preferenceName, 0);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("ndice", diceCount);
    List numbers = getNumbers();
    editor.putString("values", NumbersCodec.encode(numbers));
    editor.putBoolean("shuffling", shuffling);
    editor.putInt("past", roller.active ? (int)(System.currentTimeMillis() - roller.startTime) : 0);
    editor.commit();
  }
  
  /**
   * Reads appearance and animation length from the default preferences, not from preferenceName.
   * The length is stored as a string with default 400, and parseInt throws on a non-numeric value.
   * It becomes roller.delay, the time the timed roll loop waits before finishing.
   */
  public final void loadPreferences() {
    Context context = getContext();
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    colorScheme = ColorPreferences.getColorScheme(sharedPreferences);
    dieStyle = DiceStylePrefs.getStyle(getContext(), sharedPreferences);
    animationLength = Integer.parseInt(sharedPreferences.getString(getResources().getString(R.string.pref_key_animation_length), "400"));
    roller.delay = animationLength;
    // Restarts an interrupted shuffle on the view's thread through StartRollTask.
    if (shuffling) {
      post(new StartRollTask(this));
    }
    postInvalidate();
  }
}
