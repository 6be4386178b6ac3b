package com.cmcm.newssdk.ui;

public class AnimationFrameCallback {
    private long lastTriggerTime = 0;
    /**
     * Interval time in millis.
     */
    private int intervalMillis;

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

    public final synchronized void trigger(boolean isNow) {
        if (isNow) {
            onTrigger();
        } else if (System.currentTimeMillis() - lastTriggerTime >= intervalMillis) {
            lastTriggerTime = System.currentTimeMillis();
            onTrigger();
        }
    }

}
