/*
 * Queues report tasks on one lazily started HandlerThread; post runs a task once earlier ones
 * finish, and postDelayed holds it back 300 ms first.
 */
package com.cmcm.newssdk.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class ReportThread extends HandlerThread {
    private static ReportThread mt;
    private static Handler mHandler;

    public ReportThread() {
        super("ReportThread", 0);
    }

    /**
     * Not synchronized itself; both callers hold the class lock, so only one thread is ever
     * created.
     */
    private static void ensureStarted() {
        if(mt == null) {
            mt = new ReportThread();
            mt.start();
            mHandler = new Handler(mt.getLooper());
        }
    }

    public static void post(Runnable runnable) {
        synchronized (ReportThread.class) {
            ensureStarted();
            mHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable) {
        synchronized (ReportThread.class) {
            ensureStarted();
            mHandler.postDelayed(runnable , 300);
        }
    }
}
