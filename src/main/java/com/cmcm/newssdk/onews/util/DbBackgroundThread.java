/*
 * Gives database work its own queue: the first post starts one HandlerThread, and every runnable
 * then runs there serially in post order, apart from the other worker threads.
 */
package com.cmcm.newssdk.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

public class DbBackgroundThread extends HandlerThread {
    private static DbBackgroundThread dbt;
    private static Handler mHandler;

    public DbBackgroundThread() {
        super("DBBackgroundThread", 0);
    }

    public static void post(Runnable runnable) {
        synchronized (DbBackgroundThread.class) {
            if(dbt == null) {
                dbt = new DbBackgroundThread();
                dbt.start();
                mHandler = new Handler(dbt.getLooper());
            }
            mHandler.post(runnable);
        }
    }
}
