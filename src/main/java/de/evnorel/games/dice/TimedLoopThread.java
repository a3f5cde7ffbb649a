package de.evnorel.games.dice;

/**
 * While inactive, the loop waits on lock. While active, it calls onTick at most once per
 * minInterval. In continuous mode this goes on indefinitely. Otherwise it stops once delay ms have
 * passed since startTime, then calls onReady once and waits.
 */
public abstract class TimedLoopThread
  implements Runnable
{
  public Object lock = new Object();
  
  volatile int delay = 300;
  private int minInterval = 100;
  private int sleepMillis = 20;
  volatile boolean active = false;
  public volatile boolean running = true;
  volatile boolean continuous = false;
  volatile long startTime = Long.MAX_VALUE;
  volatile long lastTick = 0L;
  
  public abstract void onReady();
  
  public abstract void onTick();
  
  public TimedLoopThread() {}
  
  /**
   * A lastTick of 0 means no tick yet, so the first check is always due.
   */
  private boolean isDue(long now) { return (lastTick == 0L) || (now - lastTick > minInterval); }
  
  /**
   * Each signal changes startTime or clears running before it notifies, so when either differs
   * from what the caller read, the signal has come already and is not waited for.
   */
  private void awaitSignal(long since)
  {
    synchronized (lock) {
      try {
        if (running && startTime == since) {
          lock.wait();
        }
      }
      catch (InterruptedException localInterruptedException) {}
    }
  }
  
  @Override
  public void run()
  {
    new StringBuilder("started thread: ").append(Thread.currentThread().getName());
    for (;;)
    {
      // running is checked at the top of the loop and before each wait. A thread blocked in
      // awaitSignal must be notified before it can stop.
      long since = startTime;
      if (!running)
      {
        return;
      }
      if (!active)
      {
        awaitSignal(since);
      }
      else
      {
        long currentTimeMillis = System.currentTimeMillis();
        if (continuous) {
          if (isDue(currentTimeMillis)) {
            onTick();
            lastTick = currentTimeMillis;
          }
          try {
            Thread.sleep(sleepMillis);
          }
          catch (InterruptedException localInterruptedException1) {}
        }
        else {
          new StringBuilder("time - start: ").append(currentTimeMillis - startTime);
          // Example: with delay 400, minInterval 100 and a 20 ms sleep, ticks come a little over
          // 100 ms apart and onReady fires once 400 ms have passed.
          if (currentTimeMillis - since >= delay) {
            if (isDue(currentTimeMillis)) {
              onReady();
              awaitSignal(since);
            }
          } else if (isDue(currentTimeMillis)) {
            onTick();
            lastTick = currentTimeMillis;
          }
          try
          {
            Thread.sleep(sleepMillis);
          }
          catch (InterruptedException localInterruptedException2) {}
        }
      }
    }
  }
  
  public final void startRolling(int offset, boolean play)
  {
    active = true;
    // offset ms count as already elapsed.
    startTime = (System.currentTimeMillis() - offset);
    if (play) {
      lastTick = 0L;
    }
    continuous = false;
    synchronized (lock)
    {
      lock.notify();
    }
  }
}
