/*
 * Runs posted Runnables one at a time, in post order, on a single HandlerThread that the first
 * post call creates.
 */
package com.cmcm.newssdk.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundThread extends HandlerThread {
    private static BackgroundThread bt;
    private static Handler mHandler;

    public BackgroundThread() {
        super("BackgroundThread", 0);
    }

    public static void post(Runnable runnable) {
        synchronized (BackgroundThread.class) {
            if(bt == null) {
                bt = new BackgroundThread();
                bt.start();
                // getLooper waits for the started thread's looper, so start must come first.
                mHandler = new Handler(bt.getLooper());
            }
            mHandler.post(runnable);
        }
    }
}
