/*
 * Opens GET connections with fixed timeouts and, while logging is on, counts how often each URL is
 * requested. The count is keyed by the lowercase hex MD5 of the URL, held in a static map for the
 * life of the process, and reported through Logger before the connection is opened.
 */
package com.cmcm.newssdk.onews.http;

import android.text.TextUtils;

import com.cmcm.newssdk.onews.data.Logger;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class HttpGetHelper {

    static Map<String, Integer> requestCounts = new HashMap<>();

    /**
     * Opens a connection for a GET request with 10 second connect and read timeouts.
     */
    public static HttpConnection createGetRequest(String url) {
        // Null or empty URLs fail here, before anything is counted or opened.
        if(TextUtils.isEmpty(url)) throw new RuntimeException("url is Empty");
        if (Logger.enabled) {
            // Any failure while hashing or logging is swallowed, so the bookkeeping never stops
            // the connection from opening.
            try{
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(url.getBytes());
                final byte[] hash = digest.digest();
                String hex;
                if (hash != null) {
                    final int N = hash.length;
                    final StringBuilder sb = new StringBuilder(N * 2);
                    for (int i = 0; i < N; i++) {
                        // Each byte yields two hex digits, high nibble first; byte 0x3C becomes
                        // "3c".
                        sb.append("0123456789abcdef".charAt((hash[i] & 0xF0) >>> 4));
                        sb.append("0123456789abcdef".charAt(hash[i] & 0x0F));
                    }
                    hex = sb.toString();
                    Integer counter = requestCounts.get(hex);
                    if (counter == null) {
                        counter = 0;
                    }
                    // The first request for a URL records 1, the next 2, and so on.
                    requestCounts.put(hex, ++counter);

                    Logger.logMessage(String.format("HTTP GET: [%s/%d]  %s", hex, counter, url));
                }
            }catch(Exception e) {
            }
        }

        HttpConnection request = HttpConnection.open(url);
        request.getConnection().setConnectTimeout(10000);
        request.getConnection().setReadTimeout(10000);
        return request;
    }
}
