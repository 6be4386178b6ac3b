/*
 * Writes SDK debug messages to the Android error log only while enabled is true.
 */
package com.cmcm.orion.utils;

import android.util.Log;

final public class DebugLog {
    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.e("CMCMADSDK", message);
        }
    }
}
