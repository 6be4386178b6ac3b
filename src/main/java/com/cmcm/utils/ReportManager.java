/*
 * Each report method passes its fields as key/value pairs to send. send lays them over a copy of
 * the caller's params and logs the JSON text under the action name through StatsManager. A click
 * also goes to PegasusReporter.
 */
package com.cmcm.utils;

import com.cmcm.report.api.StatsManager;
import com.cmcm.utils.async.report.PegasusReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the mediation's request, third-party and click reports through the stats manager; a click
 * also goes to the pegasus offer report.
 */
public final class ReportManager {
    public static void reportEvent(String action, String pkg, String res, String posId, Map<String, String> params, String placementId, String extra, boolean isOrion) {
        send(action, params, "pkg", pkg, "res", res, "posid", posId, "placementid", placementId, "extra", extra, "is_orion", String.valueOf(isOrion));
    }

    public static void reportThirdPartyEvent(String action, String pkg, String slotId, String res, Map<String, String> params, String placementId, String extra, boolean isOrion, boolean needContentName) {
        // content_name carries the package only when asked for; otherwise it is an empty string.
        send(action, params, "pkg", pkg, "posid", slotId, "res", res, "placementid", placementId, "extra", extra, "is_orion", String.valueOf(isOrion), "content_name", needContentName ? pkg : "");
    }

    public static void reportClickEvent(String action, String pkg, String posId, String rcvRes, String pegRes, Map<String, String> extras, String placementId, boolean isRespad, String categories, boolean isOrion) {
        send(action, extras, "pkg", pkg, "posid", posId, "res", rcvRes, "placementid", placementId, "respad", String.valueOf(isRespad), "categories", categories, "is_orion", String.valueOf(isOrion));
        PegasusReporter.reportClick(posId, new PegasusReporter.RequestInfo(placementId, pkg, pegRes, 0), "", extras);
    }

    private static void send(String action, Map<String, String> params, String... fields) {
        // Works on a copy, so the caller's map is never changed; null params start an empty
        // report.
        Map<String, String> report = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        // Fields are read in pairs and overwrite params of the same name, so (pkg, a, res, b) adds
        // pkg=a and res=b. An odd last field is ignored.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            report.put(fields[i], fields[i + 1]);
        }
        StatsManager.getInstance().logEvent(action, new JSONObject(report).toString());
    }
}
