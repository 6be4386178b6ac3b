/*
 * Formats log text with indentation and an optional tag, gated by the static enabled flag. Each
 * message is split on a separator, and every piece is prefixed with cached indent spaces and the
 * tag and ended with a newline. Of the methods with bodies, only logStackTrace produces output,
 * sending each frame to the Android log at error level. The empty static methods do nothing when
 * called.
 */
package com.cmcm.newssdk.onews.data;

import android.util.Log;

import java.util.HashMap;

public final class Logger {

    /**
     * Gates every formatting method here and the per-URL request counting in HttpGetHelper;
     * setEnabled derives it from an int.
     */
    public static boolean enabled = true;

    public static boolean DEBUG = false;

    /**
     * Maps a key of " ." plus the indent level to its run of spaces, so each level's string is
     * built once and then reused.
     */
    public static HashMap<String, String> indentCache = new HashMap<>();

    /**
     * Repeats c four times per level: level 2 gives eight characters, and level 0 or a negative
     * level gives an empty string because the loop never runs.
     */
    private static String makeIndent(String c, int number) {
        StringBuilder builder = new StringBuilder();
        int totalChars = number * 4;
        for (int index = 0; index < totalChars; index++) {
            builder.append(c);
        }
        return builder.toString();
    }

    public static String formatLog(String tag, String strVal, int indent) {
        return formatLog(tag, strVal, "\n", indent);
    }

    /**
     * keepStr is a regular expression for String.split, so trailing empty pieces are dropped and
     * metacharacters need escaping. Example: tag "*", text "a\nb", indent 2 gives two lines, each
     * eight spaces, "[ * ] ", the piece and a newline. A null tag omits the bracket part.
     */
    public static String formatLog(String tag, String strVal, String keepStr, int indent) {
        StringBuilder builder = new StringBuilder();
        String[] lines = strVal.split(keepStr);

        // The level is part of the key so each indent width gets its own cache entry.
        String indentString = " ." + indent;
        String spaceString = indentCache.get(indentString);
        if (spaceString == null) {
            spaceString = makeIndent(" ", indent);
            indentCache.put(indentString, spaceString);
        }

        for (String element : lines) {
            builder.append(spaceString).append(tag != null ? "[ " + tag + " ] " : "").append(element).append("\n");
        }

        return builder.toString();
    }

    /**
     * Any positive value turns logging on; zero or a negative value turns it off.
     */
    public static void setEnabled(int enableLogging) {
        Logger.enabled = enableLogging > 0;
    }

    // The log methods below only format the message; the text is not written anywhere.
    public static void logWithMarker(String toLog) {
        if (Logger.enabled) {
            // Uses "*" as the tag, so each line reads "[ * ] " after the indent, unlike the
            // untagged variants below.
            Logger.formatLog("*", toLog, 2);
        }
    }

    public static void logDebug(String toLog) {
        if (Logger.enabled) {
            Logger.formatLog(null, toLog, 2);
        }
    }

    public static void logWarn(String toLog) {
        if (Logger.enabled) {
            Logger.formatLog(null, toLog, 2);
        }
    }

    public static void logVerbose(String toLog) {
        if (Logger.enabled) {
            Logger.formatLog(null, toLog, 2);
        }
    }

    public static void logRaw(String toLog) {
        // Level 0 gives no leading spaces and no tag; the enabled check still happens inside
        // logMessageIndented.
        Logger.logMessageIndented(toLog, 0);
    }

    public static void logMessage(String toLog) {
        if (Logger.enabled) {
            Logger.formatLog(null, toLog, 2);
        }
    }

    public static void logMessageIndented(String toLog, int indentLevel) {
        if (Logger.enabled) {
            Logger.formatLog(null, toLog, indentLevel);
        }
    }

    /**
     * Writes one Android log entry per frame under the tag "exception"; a null array throws when
     * logging is enabled.
     */
    public static void logStackTrace(StackTraceElement[] array) {
        if (Logger.enabled) {
            for (StackTraceElement st : array) {
                Log.e("exception", st.toString());
            }
        }
    }

    public static void noOpHook1() {
    }

    public static void noOpHook2() {
    }

    public static void noOpHook3() {
    }

    public static void noOpHook4() {
    }

    public static void noOpHook5() {
    }

    public static void noOpHook6() {
    }

    public static void noOpHook7() {
    }

    public static void noOpHook8() {
    }

    public static void noOpHook9() {
    }

    public static void noOpHook10() {
    }

    public static void noOpHook11() {
    }

    public static void noOpHook12() {
    }

    public static void noOpHook13() {
    }

    public static void trace() {
    }

    public static void logConfig() {
    }

    public static void logTrace() {
    }

    // The stripped log calls of the callers.
    public static void d() {}
    public static void debug() {}
    public static void debugHook() {}
    public static void enter() {}
    public static void errorHook() {}
    public static void i() {}
    public static void info() {}
    public static void log() {}
    public static void logAd() {}
    public static void logDebug() {}
    public static void logError() {}
    public static void logLine() {}
    public static void logState() {}
    public static void logTiming() {}
    public static void refreshHook() {}
    public static void traceHook() {}
    public static void v() {}
    public static void verbose() {}
    public static void w() {}
}
