/*
 * Resolves a user-agent string, reading it first from the "market_config" preferences under key
 * "uer_agent" and otherwise loading it through UserAgentLoader on a background task, which then
 * stores it. getUserAgent never loads on the calling thread: while nothing is stored, it returns
 * the system "http.agent" property and schedules a background load. loadUserAgent, run by
 * UserAgentTask, fills the static userAgent field that both methods share, so once that field is
 * non-empty neither method reads the preferences again.
 */
package com.cmcm.picks.internal.useragent;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.core.CoreConfig;
import com.cmcm.picks.internal.UserAgentLoader;
import com.cmcm.utils.TaskRunner;

public final class UserAgentCache {
    private static String userAgent = null;
    /**
     * Caps how many background loads getUserAgent may start: with 2, the first two calls that find
     * no stored value each schedule one, and later calls only fall back.
     */
    private static int retryCount = 2;
    private static SharedPreferences prefs;

    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getString("uer_agent", "");
            if (TextUtils.isEmpty(userAgent) && retryCount > 0) {
                retryCount--;
                TaskRunner.runInBackground(new UserAgentTask());
            }
        }
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return System.getProperties().getProperty("http.agent");
    }

    private static String getString(String key, String defValue) {
        ensurePrefs();
        return prefs.getString(key, defValue);
    }

    public static void loadUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = getString("uer_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    userAgent = UserAgentLoader.load(CoreConfig.getContext());
                    String agent = userAgent;
                    ensurePrefs();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("uer_agent", agent);
                    // apply writes asynchronously and exists only from API level 9, so older
                    // devices use the synchronous commit.
                    if (Build.VERSION.SDK_INT > 8) {
                        edit.apply();
                    } else {
                        edit.commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This fallback is kept in memory only and never written to the preferences, so the
            // next process start tries the loader again.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = System.getProperties().getProperty("http.agent");
            }
        }
    }

    private static void ensurePrefs() {
        if (prefs == null) {
            prefs = CoreConfig.getContext().getSharedPreferences("market_config", 0);
        }
    }
}
