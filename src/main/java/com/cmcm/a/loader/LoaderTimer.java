package com.cmcm.a.loader;

import java.util.Timer;
import java.util.TimerTask;

/** Runs a task once after a delay on its own named thread, unless cancelled first. */
final class LoaderTimer {
    private final Runnable task;
    private final Timer timer;

    LoaderTimer(Runnable task, String threadName) {
        this.task = task;
        // A daemon thread, so a pending task does not keep the process alive.
        this.timer = new Timer(threadName, true);
    }

    void start(long delayMillis) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMillis);
    }

    void cancel() {
        // Drops the pending task and the thread; the timer cannot be started again after this.
        timer.cancel();
    }
}
