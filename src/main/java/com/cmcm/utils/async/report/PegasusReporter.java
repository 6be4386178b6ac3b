/*
 * Builds and posts JSON event reports for ad shows, clicks, loads, fills and closes. Each public
 * report method calls send with a flag bit and an ac code. send turns the map into the extra
 * object and decides whether offerInfo is included; buildPayload then combines a device header
 * from buildHeader with a one-entry body from buildBody. If either part is null, the payload is ""
 * and post sends nothing. Building the header calls AdvertisingIdHelper.getAdvertisingId, which
 * may block a non-main calling thread until the id fetch or its scheduled reset finishes.
 */
package com.cmcm.utils.async.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.core.CoreConfig;
import com.cmcm.utils.DeviceInfo;
import com.cmcm.utils.HttpClient;
import com.cmcm.utils.NetworkUtils;
import com.cmcm.utils.adid.AdvertisingIdHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PegasusReporter {

    /**
     * Holds the per-request fields as JSON; buildBody adds offerInfo through setOfferInfo and
     * encodes the result into the attach field.
     */
    public static final class RequestInfo {
        private JSONObject json;

        public RequestInfo(String placementId, String pkg, String res, int offerType) {
            try {
                this.json = new JSONObject();
                this.json.put("placementid", placementId);
                this.json.put("pkg", pkg);
                this.json.put("res", res);
                this.json.put("offertype", offerType);
            } catch (Exception e) {
            }
        }

        /**
         * Stores offerInfo as a nested object when it parses to a non-empty JSON object, and as
         * the raw string when parsing fails or yields an empty object. An empty offerInfo is
         * stored as an empty object. For example, {"a":1} becomes an object, while {} and abc stay
         * strings.
         */
        public final void setOfferInfo(String offerInfo) {
            try {
                this.json.put("offerInfo", new JSONObject());
                if (!TextUtils.isEmpty(offerInfo)) {
                    this.json.put("offerInfo", offerInfo);
                    JSONObject offerJson = new JSONObject(offerInfo);
                    if (offerJson.length() > 0) {
                        this.json.put("offerInfo", offerJson);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final String toString() {
            return this.json.toString();
        }
    }

    private static HttpClient.Callback createCallback(String placementId, String ac, String duple) {
        return new ReportCallback(ac, duple, placementId);
    }

    private static String buildPayload(String ac, String pageId, String posId, RequestInfo requestInfo, String offerInfo, JSONObject extra) {
        JSONObject header = buildHeader();
        JSONArray body = buildBody(ac, pageId, posId, requestInfo, offerInfo, extra);
        String payload = "";
        if (!(header == null || body == null)) {
            try {
                JSONObject root = new JSONObject();
                root.put("logType", "pegasus");
                root.put("env", "prod");
                root.put("header", header);
                root.put("body", body);
                payload = root.toString();
            } catch (Exception e) {
            }
        }
        return payload;
    }

    /**
     * Returns null when there is no context or any put throws, and a null header suppresses the
     * whole report.
     */
    private static JSONObject buildHeader() {
        JSONObject header = null;
        Context context = CoreConfig.getContext();
        if (context != null) {
            try {
                header = new JSONObject();
                header.put("intl", 2);
                header.put("mid", CoreConfig.getMid());
                header.put("cl", com.cmcm.newssdk.onews.util.DeviceInfo.getLocale(context));
                header.put("gaid", AdvertisingIdHelper.getInstance().getAdvertisingId());
                header.put("aid", com.cmcm.newssdk.onews.util.DeviceInfo.getAndroidId(context));
                header.put("os", Build.VERSION.RELEASE);
                header.put("pl", 2);
                header.put("brand", Build.BRAND);
                header.put("model", Build.MODEL);
                header.put("resolution", DeviceInfo.getResolution(context));
                header.put("mcc", com.cmcm.newssdk.onews.util.DeviceInfo.getNetworkMcc(context));
                header.put("mnc", com.cmcm.newssdk.onews.util.DeviceInfo.getNetworkMnc(context));
                header.put("vercode", DeviceInfo.getVersionCode(context));
                header.put("cn", CoreConfig.getChannel());
                header.put("pgsv", "im_v3.5.1");
                header.put("oriv", "");
            } catch (Exception e) {
                header = null;
            }
        }
        return header;
    }

    /**
     * Returns null for a null or empty map and when no entry has a non-empty key. A value
     * containing "{" that fails to parse falls through and is stored as a plain string: {"a":1}
     * nests, but x{y stays a string.
     */
    private static JSONObject buildExtra(Map<String, String> map) {
        JSONObject extra = null;
        if (!(map == null || map.isEmpty())) {
            try {
                JSONObject json = new JSONObject();
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            // values holding JSON are nested as objects
                            if (!TextUtils.isEmpty(value) && value.contains("{")) {
                                json.put(key, new JSONObject(value));
                                continue;
                            }
                        } catch (Exception e) {
                        }
                        json.put(key, value);
                    }
                }
                if (json.length() > 0) {
                    extra = json;
                }
            } catch (Exception e2) {
            }
        }
        return extra;
    }

    /**
     * offerInfo is sent only when channelFlag shares a bit with CoreConfig.getReportFlags();
     * otherwise "" is passed. With flags 3, a show (1) includes it and a click (8) does not, and a
     * load passes 0 so it never includes it.
     */
    private static void send(int channelFlag, String ac, String pageId, String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        JSONObject extra = buildExtra(map);
        // duple is "" for a null map and null when the map lacks "duple_status"; it only reaches
        // ReportCallback.
        String duple = map == null ? "" : map.get("duple_status");
        if ((channelFlag & CoreConfig.getReportFlags()) > 0) {
            // createCallback takes placementId first, so pageId here becomes the callback's
            // pageId, and every public report method passes "" for it.
            post(buildPayload(ac, pageId, posId, requestInfo, offerInfo, extra), createCallback(pageId, ac, duple));
        } else {
            post(buildPayload(ac, pageId, posId, requestInfo, "", extra), createCallback(pageId, ac, duple));
        }
    }

    public static void reportShow(String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        send(1, "501", "", posId, requestInfo, offerInfo, map);
    }

    public static void reportClick(String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        send(8, "502", "", posId, requestInfo, offerInfo, map);
    }

    public static void reportLoad(String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        send(0, "3", "", posId, requestInfo, offerInfo, map);
    }

    public static void reportFill(String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        send(2, "50", "", posId, requestInfo, offerInfo, map);
    }

    public static void reportClose(String posId, RequestInfo requestInfo, String offerInfo, Map<String, String> map) {
        send(4, "60", "", posId, requestInfo, offerInfo, map);
    }

    /**
     * Skips the empty payload that buildPayload returns when the header or body could not be
     * built.
     */
    private static void post(String json, HttpClient.Callback callback) {
        if (!TextUtils.isEmpty(json)) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            HttpClient.post("https://report.example/offer/", json, headers, callback);
        }
    }

    /**
     * Despite the name, an empty or null value is still written as "", and only an empty key skips
     * the put.
     */
    private static void putIfNotEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                json.put(key, "");
            } else {
                json.put(key, value);
            }
        }
    }

    /**
     * Returns null, which suppresses the report, when there is no context or any put or encoding
     * step throws.
     */
    private static JSONArray buildBody(String ac, String pageId, String posId, RequestInfo requestInfo, String offerInfo, JSONObject extra) {
        JSONArray body = null;
        Context context = CoreConfig.getContext();
        if (context != null) {
            try {
                body = new JSONArray();
                JSONObject entry = new JSONObject();
                entry.put("ac", ac);
                putIfNotEmpty(entry, "pageid", pageId);
                putIfNotEmpty(entry, "posid", posId);
                // 1 for Wi-Fi, 2 for mobile, and 0 when neither check passes.
                int networkType = 0;
                if (context != null) {
                    if (com.cmcm.newssdk.onews.util.NetworkUtils.isWifiConnected(context)) {
                        networkType = 1;
                    } else if (NetworkUtils.isMobile(context)) {
                        networkType = 2;
                    }
                }
                entry.put("nt", networkType);
                // Report time in milliseconds since the epoch.
                entry.put("at", System.currentTimeMillis());
                // The extra key is always present, as an empty object when buildExtra returned
                // null.
                if (extra == null || extra.length() <= 0) {
                    entry.put("extra", new JSONObject());
                } else {
                    entry.put("extra", extra);
                }
                String attach = "";
                if (requestInfo != null) {
                    // Writes the offerInfo chosen by send into requestInfo before encoding,
                    // replacing any value from an earlier report.
                    requestInfo.setOfferInfo(offerInfo);
                    byte[] encoded = PayloadCodec.Encoder.INSTANCE.encode(requestInfo.toString().getBytes());
                    // encoded bytes are plain ASCII
                    attach = new String(encoded, 0, 0, encoded.length);
                }
                // attach is "" when no requestInfo was given.
                entry.put("attach", attach);
                body.put(entry);
            } catch (Exception e) {
                body = null;
            }
        }
        return body;
    }
}
