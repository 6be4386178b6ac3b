/*
 * Request for a remote news list whose parameters live in a RequestParams; toString prints its
 * built URL and mode for logs.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.http.RequestParams;

/**
 * 加载远程网络请求
 */
@SuppressWarnings("UnusedDeclaration")
public final class RemoteUrlRequest extends LoadRequest {

    String mode;
    public boolean useCache;
    RequestParams request;
    private String url;

    protected RemoteUrlRequest() {
        super(null);
    }

    /**
     * Despite its name, it writes the value into the request as the last update time and leaves
     * url unchanged; request must be assigned first.
     */
    public final void setUrl(final String last_update_time) {
        request.setLastUpdateTime(last_update_time);
    }

    /**
     * Returns the url field, which setUrl does not change.
     */
    public final String getUrl() {
        return url;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("[LOAD_REMOTE]").append(scenario).append("\n");
        s.append("    * URL         : \n").append(Logger.formatLog(null, request != null ? request.buildUrl() : "", "&", 2)).append("\n");
        s.append("    * MODE        : ").append(mode).append("\n");
        return s.toString();
    }

}
