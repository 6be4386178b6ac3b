/*
 * Request whose result is the decoded response body unchanged, built through StringRequestBuilder.
 */
package com.cmcm.newssdk.onews.net.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public final class StringRequest extends ParsedRequest<String> {

    public StringRequest(int method, String url, Map headers, Map params, String paramsEncoding, Boolean shouldCache, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, params, paramsEncoding, shouldCache, listener, errorListener);
    }

    public static final class StringRequestBuilder extends ParsedRequestBuilder<String, StringRequestBuilder>  {

        /**
         * For methods other than POST and PUT, the query string is appended to url while params
         * are still passed on, so they also count in the cache key. Tag and retry policy are
         * applied after construction, and a null policy gives DefaultRetryPolicy.
         */
        public final StringRequest build() {
            String queryString = buildQueryString(method, params, paramsEncoding);
            StringRequest request = new StringRequest(method, url + queryString, headers, params, paramsEncoding, shouldCache, listener, errorListener);
            request.setTag(tag);
            request.withRetryPolicy(retryPolicy);
            return request;
        }

    }

    @Override
    protected final String parseData(String data) throws VolleyError {
        return data;
    }
}
