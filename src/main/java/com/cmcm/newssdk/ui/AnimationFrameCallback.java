package com.cmcm.newssdk.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onTrigger at most once per interval. Calls that come too soon are pushed back to the main
 * looper rather than dropped.
 */
public class AnimationFrameCallback implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastTriggerTime = 0;
    /**
     * Interval time in millis.
     */
    private int intervalMillis;

    /**
     * Sets a 5 ms interval, replacing the 15 ms default that this() set.
     */
    public AnimationFrameCallback(byte interval) {
        this();
        intervalMillis = 5;
    }

    public AnimationFrameCallback() {
        intervalMillis = 15;
    }

    protected void onTrigger() {
        // do nothing
    }

    /**
     * isNow runs at once and leaves lastTriggerTime unchanged. Example at 15 ms: calls at 0 and 5
     * ms run at 0, then at about 20 ms.
     */
    public final synchronized void trigger(boolean isNow) {
        if (isNow) {
            onTrigger();
        } else if (System.currentTimeMillis() - lastTriggerTime >= intervalMillis) {
            lastTriggerTime = System.currentTimeMillis();
            onTrigger();
        } else {
            // A call inside the interval runs once the interval has passed, so the last change
            // is not lost.
            handler.removeCallbacks(this);
            // Removing first keeps at most one delayed run queued.
            handler.postDelayed(this, intervalMillis);
        }
    }

    @Override
    public final void run() {
        trigger(false);
    }

}
