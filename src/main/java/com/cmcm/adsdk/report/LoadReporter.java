/*
 * Turns each ad request and its outcome into a pegasus event through PegasusReporter. A request
 * and a failure both go out as load events, and a success as a fill event. Each carries adtype,
 * preload, and either position or error, and a result also carries cost.
 */
package com.cmcm.adsdk.report;

import com.cmcm.utils.async.report.PegasusReporter;

import java.util.HashMap;
import java.util.Map;

/** Reports each ad request and its outcome as pegasus load and fill events. */
public final class LoadReporter {
    public static void reportRequest(String posId, String adTypeName, boolean preload, int position) {
        PegasusReporter.reportLoad(posId, null, "", extras(adTypeName, preload, "position", String.valueOf(position)));
    }

    public static void reportLoaded(String posId, String adTypeName, long cost, boolean preload, int position) {
        Map<String, String> extras = extras(adTypeName, preload, "position", String.valueOf(position));
        extras.put("cost", String.valueOf(cost));
        PegasusReporter.reportFill(posId, null, "", extras);
    }

    public static void reportFailed(String posId, String adTypeName, long cost, String errReason, boolean preload) {
        Map<String, String> extras = extras(adTypeName, preload, "error", errReason);
        extras.put("cost", String.valueOf(cost));
        PegasusReporter.reportLoad(posId, null, "", extras);
    }

    /**
     * Builds a new map on every call, so a caller can add cost without touching another report's
     * extras. Preload is sent as "1" or "0".
     */
    private static Map<String, String> extras(String adTypeName, boolean preload, String key, String value) {
        Map<String, String> extras = new HashMap<>();
        extras.put("adtype", adTypeName);
        extras.put("preload", preload ? "1" : "0");
        extras.put(key, value);
        return extras;
    }
}
