/*
 * Keeps process-wide static state and routes work onto one Handler thread. setup must run first:
 * it stores the context, handler, cache directory and config, and clears flags. init then runs
 * StartupTask on that thread, which finally marks the state ready. Before that, onResume and
 * onPause do nothing; afterwards, resume posts FlushTask and pause posts CheckIntervalTask.
 * addTask queues Expirable items into a lazily created CallbackList, which CheckIntervalTask
 * walks.
 */
package com.cmcm.c.a.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.report.api.monitor.Monitor;

import java.io.File;

public final class ContextUtils {
    static final String TAG = "ContextUtils";
    private static Context context;
    private static Handler handler;
    private static File cacheDir;
    private static LogListener logListener;
    /**
     * 0 until StartupTask calls setReady, then 1; read and written only through synchronized
     * accessors.
     */
    private static volatile int state = 0;
    /**
     * Bit set tested by StartupTask and hasFlag; setup resets it to 0.
     */
    static int flags = 0;
    static volatile Monitor store;
    static CloudConfig config;
    static BroadcastReceiver receiver;
    static CallbackList batch;

    public static int getConfigInt(String section, String item, int defValue) {
        ConfigManager configManager = ConfigManager.getInstance();
        // The product id comes from ConfigManager, so callers pass only the section, item and
        // default.
        return config.recordInt(configManager.getProductId(), section, item,
                defValue);
    }

    public static SharedPreferences getPrefs(String key) {
        // The key is prefixed with "dmc_" and opened in private mode; needs setup to have stored a
        // context first.
        return context.getSharedPreferences("dmc_" + key, Context.MODE_PRIVATE);
    }

    public static void init() {
        if (BuildFlags.DEBUG)
            Logger.logWithTag(TAG, "startup");
        post(new StartupTask());
    }

    public static void unregister(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Passing the handler makes the receiver's onReceive run on the handler thread rather than
        // the main thread.
        context.registerReceiver(receiver, filter, null, handler);
    }

    public static void setup(Context ctx, Handler h, File file,
            CloudConfig config) {
        context = ctx;
        handler = h;
        cacheDir = file;
        flags = 0;
        ContextUtils.config = config;
    }

    public static void setListener(LogListener l) {
        logListener = l;
    }

    public static void addTask(Expirable task) {
        // Created on first use, so the batch stays null until a task is added.
        if (batch == null)
            batch = new CallbackList();
        batch.add(task);
    }

    // Runs directly when already on the handler's thread, otherwise posts to it.
    private static void post(Runnable task) {
        // When handler is null, the task is neither run nor posted.
        if (handler != null)
            if (Looper.myLooper() == handler.getLooper())
                task.run();
            else
                handler.post(task);
    }

    public static boolean hasFlag(int flag) {
        // Every bit of the argument must be set, e.g. with flags 2, hasFlag(2) is true but
        // hasFlag(6) is false.
        return (flags & flag) == flag;
    }

    public static boolean getConfigBool(String section, String item) {
        ConfigManager configManager = ConfigManager.getInstance();
        // Unlike getConfigInt, the caller gives no default; true is always used.
        return config.recordBool(configManager.getProductId(), section, item, true);
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static void onResume() {
        if (getState() == 1)
            post(new FlushTask());
    }

    public static void onPause() {
        if (getState() == 1)
            post(new CheckIntervalTask());
    }

    private static synchronized int getState() {
        return state;
    }

    static synchronized void setReady() {
        state = 1;
    }
}
