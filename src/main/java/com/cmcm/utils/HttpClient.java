/*
 * Runs one POST on the TaskRunner pool with 10-second connect and read timeouts, writing the body
 * as UTF-8 with the given headers. A 200 answer's stream goes to Callback.onSuccess, and any
 * exception or non-200 code goes to onFailure.
 */
package com.cmcm.utils;

import com.cmcm.core.RequestError;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** POSTs a body in the background and tells the callback of the answer. */
public final class HttpClient {
    public interface Callback {
        void onFailure(int responseCode, RequestError error);

        void onSuccess(int responseCode, InputStream inputStream, String contentEncoding);
    }

    /**
     * headers is iterated with no null check, so it must not be null; callback may be null, as
     * StatsManager passes it.
     */
    public static void post(final String url, final String body, final Map<String, String> headers, final Callback callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the request fails before a status arrives, and onFailure then gets
                // -1 as the code.
                int code = -1;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setConnectTimeout(10000);
                    con.setReadTimeout(10000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        con.setRequestProperty(header.getKey(), header.getValue());
                    }
                    OutputStream out = con.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = con.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        // A non-200 status takes the same path as a network error and reaches
                        // onFailure with that status, e.g. 404.
                        throw new java.io.IOException("HTTP " + code);
                    }
                    InputStream in = con.getInputStream();
                    if (callback != null) {
                        // The stream is closed right after onSuccess returns, so the callback must
                        // read it before returning.
                        callback.onSuccess(code, in, con.getContentEncoding());
                    }
                    in.close();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(code, new RequestError(code, e));
                    }
                }
            }
        });
    }
}
