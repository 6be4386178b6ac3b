/*
 * Process-wide singleton that registers the statistics library on first creation and exposes
 * static helpers. Those helpers forward event logging and value lookups to StatsManager.
 */
package com.cmcm.newssdk.core;

import android.content.Context;

import com.cmcm.report.api.StatsManager;

public class NewsSdkManager  {
    private Context context;
    private static NewsSdkManager instance;
    private static boolean debugMode = false;

    /**
     * Registration happens only here, so the stats library is set up on the first getInstance call
     * and never again.
     */
    private NewsSdkManager(Context context) {
        this.context = context;
        //init stats sdk first for direct use in cmnews
        StatsManager.getInstance().register(context, new StatsEnvironmentProvider(this));
    }

    public static NewsSdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsSdkManager.class) {
                if (instance == null) {
                    instance = new NewsSdkManager(context);
                }
            }
        }

        return instance;
    }
    /**
     * 报告统计相关数据
     *
     * @param key   统计信息标示
     * @param value 统计信息内容
     */
    public static void reportEvent(String key, String value) {
        StatsManager.getInstance().logEvent(key, value);
    }
    /**
     * Only stores the flag.
     */
    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    /**
     * Delegates to StatsManager.
     */
    public static int getValue(String eventKey, String returnName) {
        return StatsManager.getInstance().getValue(eventKey,returnName);
    }
}
