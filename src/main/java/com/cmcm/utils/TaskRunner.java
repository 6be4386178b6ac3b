package com.cmcm.utils;

import android.os.Looper;

import com.cmcm.utils.async.ThreadFactories;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Background work of the ad SDK on a pool of named threads. */
public final class TaskRunner {
    private static final ScheduledExecutorService pool =
            Executors.newScheduledThreadPool(2, ThreadFactories.newThreadFactory("AdSdkTask"));

    public static void runInBackground(Runnable runnable) {
        pool.execute(runnable);
    }

    /** Runs the task in the background after 10 seconds. */
    public static void runDelayed(Runnable runnable) {
        pool.schedule(runnable, 10, TimeUnit.SECONDS);
    }

    public static boolean isMainThread() {
        // False on any thread that has no looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
