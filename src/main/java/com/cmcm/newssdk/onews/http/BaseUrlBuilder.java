/*
 * Builds request URLs from a base address, a path and query parameters stored as ready-made
 * "key=encodedValue" strings. The first construction fills a static map of device and SDK
 * parameters; each instance then starts from its own copy of it, and the set and add methods add
 * or replace per-request entries. buildUrl joins base, path and every parameter, while
 * buildPathUrl leaves the parameters out and turns each '?' in the path into '/'.
 */
package com.cmcm.newssdk.onews.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseUrlBuilder {

    public BaseUrlBuilder() {
        // The static map is filled only while empty, so the device and SDK values are read on the
        // first construction and reused by every later builder.
        if (BaseUrlBuilder.commonParams.isEmpty()) {
            Context context = NewsSdk.INSTAMCE.getContext();
            appendParam(BaseUrlBuilder.commonParams, "pf", "android");
            NewsSdk.INSTAMCE.getHelper();
            appendParam(BaseUrlBuilder.commonParams, "aid", DeviceInfo.getAndroidId(context));
            NewsSdk.INSTAMCE.getHelper();
            appendParam(BaseUrlBuilder.commonParams, "brand", Build.BRAND);
            NewsSdk.INSTAMCE.getHelper();
            appendParam(BaseUrlBuilder.commonParams, "model", Build.MODEL);
            NewsSdk.INSTAMCE.getHelper();
            appendParam(BaseUrlBuilder.commonParams, "osv", Build.VERSION.RELEASE);
            NewsSdk.INSTAMCE.getHelper();
            appendParam(BaseUrlBuilder.commonParams, "appv", DeviceInfo.getAppVersionName(context));
            appendParam(BaseUrlBuilder.commonParams, "v", "4");
            appendParam(BaseUrlBuilder.commonParams, "pid", NewsSdk.INSTAMCE.getChannelId());
            appendParam(BaseUrlBuilder.commonParams, "display", NewsSdk.INSTAMCE.getAppId());
            appendParam(BaseUrlBuilder.commonParams, "action", NewsSdk.INSTAMCE.getSourceName());
        }

        // Field initialisers have already run, so this.queryParams is still the fresh empty map
        // here. Copying into a new map keeps later addParam calls out of the shared static map;
        // common entries are put last and win on equal keys.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.putAll(this.queryParams);
        queryParams.putAll(commonParams);
        this.queryParams = queryParams;

    }

    protected String baseUrl = "";
    protected int port = 80;
    protected String path = "";
    protected Map<String, String> queryParams = new HashMap<>();

    /**
     * Shared by all instances and holds entries in the same "key=value" form as queryParams.
     */
    private static Map<String, String> commonParams = new HashMap<String, String>();


    /**
     * Stores the pair under key as "key=" plus the UTF-8 URL-encoded value, replacing any earlier
     * entry for that key. Example: key "model", value "A B" gives "model=A+B"; a null value gives
     * "model=". If encoding throws, the entry is stored as just "key=".
     */
    private static Map<String,String> appendParam(Map<String, String> queryParams, String key, String param) {
        if (param == null) {
            param = "";
        }

        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append(key).append("=");

        try {
            paramBuilder.append(URLEncoder.encode(param, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        queryParams.put(key, paramBuilder.toString());
        return queryParams;
    }

    public final BaseUrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * The setChannel, setLanguage and other named setters all go through here; it returns this for
     * chaining.
     */
    protected final BaseUrlBuilder addParam(String key, String param) {
        if (param == null) {
            param = "";
        }

        appendParam(queryParams, key, param);
        return this;
    }


    /**
     * Exactly one '/' separates base and path, added only when the trimmed base lacks one.
     * Parameters follow the path directly with no '?' inserted, joined by '&' in HashMap iteration
     * order rather than insertion order. Example: base "b", path "n?" with params pf and v gives
     * "b/n?pf=android&v=4" or the reverse parameter order.
     */
    public  String buildUrl() {
        StringBuilder builder = new StringBuilder();
        String trimmedBaseUrl = baseUrl.trim();
        builder.append(trimmedBaseUrl);
        if (!trimmedBaseUrl.endsWith("/")) {
            builder.append("/");
        }
        builder.append(path);

        if (!queryParams.isEmpty()) {
            builder.append(TextUtils.join("&", queryParams.values()));
        }


        return builder.toString();
    }

    /**
     * Example: path "list?id" becomes "list/id" after the base and slash; query parameters are not
     * included.
     */
    public  String buildPathUrl() {
        StringBuilder builder = new StringBuilder();
        String trimmedBaseUrl = baseUrl.trim();
        builder.append(trimmedBaseUrl);
        if (!trimmedBaseUrl.endsWith("/")) {
            builder.append("/");
        }
        // replaceAll takes a regular expression, hence the escaped question mark.
        builder.append(path.replaceAll("\\?", "/"));

        return builder.toString();
    }

    protected final void setChannel(String channel) {
        addParam("ch", channel);
    }

    public final void setLanguage(String lan) {
        addParam("lan", lan);
    }

    protected final void setMcc(String mcc) {
        addParam("mcc", mcc);
    }

    protected final void setMnc(String mnc) {
        addParam("mnc", mnc);
    }

    protected final void setNetworkMcc(String nwmcc) {
        addParam("nmcc", nwmcc);
    }

    protected final void setNetworkMnc(String nwmnc) {
        addParam("nmnc", nwmnc);
    }

    protected final void setNetwork(String network) {
        addParam("net", network);
    }

    public final void setDeclaredLanguage(String declaredLanguage) {
        addParam("declared_lan", declaredLanguage);
    }
}
