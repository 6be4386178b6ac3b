/*
 * Debug logging helpers; each skips a null or empty body, then applies String.format to the body
 * with its args.
 */
package com.cmcm.c.a.common;

import android.text.TextUtils;

public final class Logger {

    // The message is formatted but not output anywhere.
    public static void logWithTag(String tag, String body, Object... args) {
        if (!TextUtils.isEmpty(body)) {
            String.format("[%s] %s", tag, String.format(body, args));
        }
    }

    /**
     * Same as logWithTag without the bracketed tag prefix.
     */
    public static void log(String body, Object... args) {
        if (!TextUtils.isEmpty(body)) {
            String.format(body, args);
        }
    }
}
