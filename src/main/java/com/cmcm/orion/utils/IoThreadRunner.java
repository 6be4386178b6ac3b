/*
 * Runs tasks on one lazily started background HandlerThread, so tasks execute one at a time. Each
 * public method first calls ensureInitialized, then wraps the task in TimedRunnable, which logs
 * through DebugLog when a task takes 200 ms or longer.
 */
package com.cmcm.orion.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class IoThreadRunner {
    private static Handler ioHandler = null;
    private static HandlerThread ioThread;

    /**
     * The thread starts before its Looper is read; getLooper waits until the thread has prepared
     * it.
     */
    private static void ensureInitialized() {
        if (ioThread == null) {
            ioThread = new HandlerThread("IOThread");
            ioThread.start();
        }
        if (ioHandler == null) {
            ioHandler = new Handler(ioThread.getLooper());
        }
    }

    public static void post(Runnable runnable) {
        ensureInitialized();
        ioHandler.post(new TimedRunnable(runnable));
    }

    // Runs the task on the IO thread after one day.
    public static void postDelayed(Runnable runnable) {
        ensureInitialized();
        ioHandler.postDelayed(new TimedRunnable(runnable), 86400000L);
    }

    /**
     * Runs the task at once when already on the IO thread, skipping the queue; from any other
     * thread it is posted.
     */
    public static void postOrRun(Runnable runnable) {
        ensureInitialized();
        TimedRunnable timedRunnable = new TimedRunnable(runnable);
        ensureInitialized();
        if (ioHandler.getLooper() == Looper.myLooper()) {
            timedRunnable.run();
        } else {
            ioHandler.post(timedRunnable);
        }
    }

    final static class TimedRunnable implements Runnable {
        private Runnable task;

        public TimedRunnable(Runnable runnable) {
            this.task = runnable;
        }

        /**
         * A null task does nothing and is not timed.
         */
        public final void run() {
            if (this.task != null) {
                long startTime = System.currentTimeMillis();
                this.task.run();
                if (System.currentTimeMillis() - startTime >= 200) {
                    DebugLog.log("IOThread task spent exceed 200 millis");
                }
            }
        }
    }
}
