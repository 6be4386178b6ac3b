/*
 * Converts a seconds string to milliseconds and fetches formatted string resources, falling back
 * to defaults on bad input.
 */
package com.cmcm.newssdk.state;

import android.content.Context;

public final class ResourceUtils {
    public static long toMillis(String value, long defaultmillis) {
        long millis = defaultmillis;
        if (null != value) {
            try {
                // For example, "30" gives 30000, while a non-numeric value keeps defaultmillis.
                millis = Long.valueOf(value) * 1000;
            } catch (Exception ignore) {
            }
        }
        return millis;
    }

    public static String getFormattedString(Context context, int resId, Object... params) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getString(resId, params);
    }
    private static boolean enabled = true;
}
