/*
 * Posts work to the main looper's queue, so even a call made on the main thread runs it later
 * rather than at once.
 */
package com.cmcm.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
