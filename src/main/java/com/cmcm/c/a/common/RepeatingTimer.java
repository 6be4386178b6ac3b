/*
 * Runs a task on a Handler after a delay and repeats it at that delay until maxRuns runs have
 * happened or cancel is called. TimerTick does the repeating and reads task, count, maxRuns and
 * delayMillis from this object, so this object and TimerTick share that state.
 */
package com.cmcm.c.a.common;

import android.os.Handler;

public final class RepeatingTimer {
    Handler handler;
    Runnable task;
    Runnable repeatTask;
    long delayMillis;
    int maxRuns;
    int count;

    public RepeatingTimer(int maxCount, Handler h) {
        // Clamped to at least one run, e.g. maxCount 0 or -5 gives 1; the constructors that pass
        // 2147483647 effectively never stop.
        this.maxRuns = Math.max(1, maxCount);
        this.handler = h;
    }

    public RepeatingTimer(Handler h) {
        this(2147483647, h);
    }

    public RepeatingTimer() {
        this(2147483647, new Handler());
    }

    // Single-run timer.
    public RepeatingTimer(byte unused) {
        this(1, new Handler());
    }

    public final void cancel() {
        if (this.task != null) {
            this.task = null;
            // Only the reused repeatTask is ever posted, so removing it drops any pending tick.
            this.handler.removeCallbacks(this.repeatTask);
        }
    }

    public final void setDelay(long millis) {
        this.delayMillis = millis;
    }

    public final void schedule(Runnable task, long delay) {
        // Cancelling first keeps an earlier schedule from ticking alongside the new one.
        cancel();
        this.task = task;
        this.count = 0;
        this.delayMillis = delay;
        // Created once and reused so cancel can remove it by identity.
        if (this.repeatTask == null) {
            this.repeatTask = new TimerTick(this);
        }
        this.handler.postDelayed(this.repeatTask, this.delayMillis);
    }
}
