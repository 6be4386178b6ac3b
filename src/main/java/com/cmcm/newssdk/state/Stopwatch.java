/*
 * Adds up running time in milliseconds across start, pause and resume cycles. startTime 0 marks
 * the paused state.
 */
package com.cmcm.newssdk.state;

public final class Stopwatch {
    long startTime;
    long totalTime;
    long firstTotal;

    public final void start() {
        startTime = System.currentTimeMillis();
    }

    public final void pause() {
        if (startTime != 0) {
            totalTime += System.currentTimeMillis() - startTime;
            // firstTotal keeps the total as it stood at the first pause that found it still zero.
            if (firstTotal == 0) {
                firstTotal = totalTime;
            }
            startTime = 0;
        }
    }

    public final void resume() {
        startTime = System.currentTimeMillis();
    }

    public final int getElapsedSeconds() {
        // Pausing first adds the running span. For example, a 1499 ms total rounds to 1 second and
        // 1500 ms to 2.
        pause();
        return Math.round(totalTime / 1000.0f);
    }

    public final void reset() {
        // Only totalTime is cleared here, so firstTotal and startTime keep their values.
        totalTime = 0;
    }
}
