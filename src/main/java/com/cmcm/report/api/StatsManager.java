package com.cmcm.report.api;

import android.content.Context;

import com.cmcm.c.a.common.CloudConfig;
import com.cmcm.utils.HttpClient;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The stats SDK: posts each event with the registered environment to the stats report URL, and
 * answers cloud-config values it holds (0 when it holds none); the batch reporter's cloud config.
 */
public final class StatsManager implements CloudConfig {
    private static final String REPORT_URL = "http://report.example/stats/";
    private static final StatsManager instance = new StatsManager();
    /**
     * Keys have the form "section.name". This class never writes to the map, so every lookup falls
     * back to its default.
     */
    private final Map<String, Integer> values = new HashMap<>();
    private Configurable environment;

    public static StatsManager getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier environment. The context is not kept.
     */
    public void register(Context context, Configurable environment) {
        this.environment = environment;
    }

    /** Events logged before register are dropped. */
    public void logEvent(String key, String value) {
        if (environment == null) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        event.put("env", environment.getName());
        event.put("key", key);
        event.put("value", value);
        // The post runs in the background with no callback, so a failed post is never reported
        // back here.
        HttpClient.post(REPORT_URL, new JSONObject(event).toString(),
                Collections.singletonMap("Content-Type", "application/json"), null);
    }

    public int getValue(String section, String name) {
        Integer value = values.get(section + "." + name);
        return value == null ? 0 : value;
    }

    /**
     * productId plays no part in the lookup.
     */
    public int recordInt(Integer productId, String section, String item, int defVal) {
        Integer value = values.get(section + "." + item);
        return value == null ? defVal : value;
    }

    public boolean recordBool(Integer productId, String section, String item, boolean defVal) {
        Integer value = values.get(section + "." + item);
        // Any nonzero stored value reads as true.
        return value == null ? defVal : value != 0;
    }

    /** The values are held here only, so there is no source to read them again from. */
    public void refresh() {
    }
}
