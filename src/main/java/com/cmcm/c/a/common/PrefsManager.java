/*
 * Hands out editors for the preferences ContextUtils opens under the "report" name; a change takes
 * effect only once the caller applies or commits it.
 */
package com.cmcm.c.a.common;

import android.content.SharedPreferences;

/** The batch reporter's own preferences ("dmc_report"). */
public final class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance() {
        return instance;
    }

    public SharedPreferences.Editor edit() {
        return ContextUtils.getPrefs("report").edit();
    }
}
