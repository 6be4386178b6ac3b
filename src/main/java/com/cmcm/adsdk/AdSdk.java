package com.cmcm.adsdk;

import android.content.Context;

/**
 * The ad SDK's start-up values (context, mid and channel, read through CoreConfig), its debug switch and
 * its constants.
 */
public final class AdSdk {
    /**
     * Null until init runs; CoreConfig reads these fields directly, so it sees null before init as
     * well.
     */
    public static Context context;
    public static String mid;
    public static String channel;
    /**
     * Only switched on here; nothing in this class turns it off again.
     */
    public static boolean debug = false;

    public static final class ReportStep {
        public static final int REQUEST = 1;
        public static final int LOADED = 2;
        public static final int FAILED = 3;
        public static final int CACHE_HIT = 4;
    }

    public static final class AdType {
        public static final int NATIVE = 1;
        public static final int BANNER = 2;
        public static final int INTERSTITIAL = 3;
    }

    public static void init(Context ctx, String appMid, String appChannel) {
        // The application context is kept, so the static field holds no activity.
        context = ctx.getApplicationContext();
        mid = appMid;
        channel = appChannel;
    }

    public static void enableDebug() {
        debug = true;
    }

    /** Orion is the maker's own ad network, configured under the "cm" key. */
    public static boolean isOrionAd(String adTypeName) {
        return "cm".equals(adTypeName);
    }
}
