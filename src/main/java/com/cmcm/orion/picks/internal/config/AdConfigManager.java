/*
 * Asks the config service for one publisher's settings and stores its interval, with the save
 * time, in the prefs that AdConfig reads.
 */
package com.cmcm.orion.picks.internal.config;

import android.net.Uri;

import com.cmcm.orion.utils.DebugLog;
import com.cmcm.orion.utils.HttpUtils;

import org.json.JSONObject;

/** Fetches the Orion ad config for the publisher and saves it with the time it was saved. */
public final class AdConfigManager {
    private static final String CONFIG_URL = "http://orion.example/config";
    private static final AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public void requestConfig(String publisherId) {
        String body = HttpUtils.fetchString(Uri.parse(CONFIG_URL).buildUpon().appendQueryParameter("mid", publisherId).build().toString());
        // Without a body, nothing is written and the saved values stay.
        if (body == null) {
            return;
        }
        try {
            // A missing interval falls back to the default. If parsing throws, apply is never
            // reached, so neither key changes.
            AdConfig.prefs().edit().putLong("interval", new JSONObject(body).optLong("interval", AdConfig.DEFAULT_INTERVAL))
                    .putLong("config_last_save_time", System.currentTimeMillis()).apply();
        } catch (Exception e) {
            DebugLog.log("bad ad config: " + e);
        }
    }
}
