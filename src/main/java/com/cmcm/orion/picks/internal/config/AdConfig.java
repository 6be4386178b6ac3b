package com.cmcm.orion.picks.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.orion.core.AppContext;

/** The Orion ad config as last fetched, kept in prefs "orion_config". */
public final class AdConfig {
    /** A fetched config is used for a day. */
    private static final long TTL = 86400000L;
    static final long DEFAULT_INTERVAL = 1000L;

    static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("orion_config", Context.MODE_PRIVATE);
    }

    public static boolean isExpired(String key) {
        // A key never written reads as 0, so it counts as expired.
        return System.currentTimeMillis() - prefs().getLong(key, 0) > TTL;
    }

    /** Milliseconds between two checks of an ad view's impression (the default before Orion starts). */
    public static long getInterval() {
        // Without a context prefs() cannot be reached, so the 1000 ms default is returned.
        return AppContext.getContext() == null ? DEFAULT_INTERVAL : prefs().getLong("interval", DEFAULT_INTERVAL);
    }
}
