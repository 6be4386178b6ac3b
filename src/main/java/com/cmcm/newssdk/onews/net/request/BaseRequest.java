/*
 * Volley request base that keeps headers and parameters as Object maps and converts them to string
 * maps when Volley asks for them. The constructor installs DefaultRetryPolicy, and any later null
 * policy falls back to that default again. Cache keys add the method and the parameter map's hash
 * to Volley's key, so requests that differ only in params are cached apart. The nested builder
 * holds the same settings and prepares a query string that subclasses append to the URL.
 */
package com.cmcm.newssdk.onews.net.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.cmcm.newssdk.onews.net.retry.DefaultRetryPolicy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> extends Request<T> {

    private Map<String, Object> headers;
    private Map<String, Object> params;
    private String paramsEncoding;

    private Response.Listener<T> listener;


    /**
     * A null shouldCache leaves Volley's default in place; the default retry policy set here can
     * be replaced through setRetryPolicy or withRetryPolicy.
     */
    public BaseRequest(int method, String url, Map<String, Object> headers, Map<String, Object> params, String paramsEncoding, Boolean shouldCache, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.headers = headers;
        this.params = params;
        this.paramsEncoding = paramsEncoding;

        if(shouldCache != null) {
            setShouldCache(shouldCache);
        }
        withRetryPolicy(null);

        this.listener = listener;
    }

    /**
     * Entries with a null or empty key are dropped and values go through String.valueOf, so a null
     * value becomes "null". Example: {"page":2, "":"x"} yields {"page":"2"}. Null or empty input
     * gives an immutable empty map; values are not URL-encoded here.
     */
    private static Map<String, String> encodeParams(Map<String, Object> params) {
        Map<String, String> encodedParams;
        if (params != null && !params.isEmpty()) {
            encodedParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    encodedParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } else {
            encodedParams = Collections.emptyMap();
        }

        return encodedParams;
    }

    @Override
    public final Request setRetryPolicy(RetryPolicy retryPolicy) {
        return withRetryPolicy(retryPolicy);
    }

    public final BaseRequest<?> withRetryPolicy(RetryPolicy retryPolicy) {
        if (retryPolicy != null) {
            super.setRetryPolicy(retryPolicy);
        } else {
            super.setRetryPolicy(new DefaultRetryPolicy());
        }
        return this;
    }

    @Override
    protected final void deliverResponse(T response) {
        // The listener must be non-null by delivery time, or this throws NullPointerException.
        listener.onResponse(response);
    }

    @Override
    public final String getCacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getCacheKey()).append(getMethod());
        try {
            sb.append(getParams().hashCode());
        } catch (Exception e) {
        }
        return sb.toString();
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        return encodeParams(headers);
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        return encodeParams(params);
    }

    @Override
    protected final String getParamsEncoding() {
        return !TextUtils.isEmpty(paramsEncoding) ? paramsEncoding : "UTF-8";
    }

    /**
     * The self-type B lets setters return the concrete builder for chaining; the unchecked casts
     * rely on each subclass naming itself as B.
     */
    public abstract static class BaseRequestBuilder<T, B extends BaseRequestBuilder> {

        /**
         * Starts at 0, which is Volley's GET.
         */
        protected int method;
        protected String url;
        protected Map<String, Object> headers;
        protected Map<String, Object> params;
        protected String paramsEncoding;
        protected Boolean shouldCache;
        protected Object tag;
        protected RetryPolicy retryPolicy;

        protected Response.Listener<T> listener;
        protected Response.ErrorListener errorListener;

        /**
         * Produces "k=v&" for each entry with a non-empty key, URL-encoding both sides, so the
         * result keeps a trailing '&'. Example: {"q":"a b"} gives "q=a+b&". An unknown encoding is
         * rethrown as a RuntimeException.
         */
        private static String encodeParams(Map<String, Object> params, String paramsEncoding) {
            StringBuilder encodedParams = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        try {
                            encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                            encodedParams.append('=');
                            encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
                            encodedParams.append('&');
                        } catch (UnsupportedEncodingException uee) {
                            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
                        }
                    }
                }
            }
            return encodedParams.toString();
        }

        /**
         * POST and PUT get "" because Volley sends their parameters from getParams in the body;
         * other methods with no params also get "". Otherwise the result starts with '?' and uses
         * the given encoding, or UTF-8 when it is empty.
         */
        protected static String buildQueryString(int method, Map<String, Object> params, String paramsEncoding) {
            if (Method.POST == method || Method.PUT == method) {
                return "";
            } else {
                if (params == null || params.size() <= 0) {
                    return "";
                }

                if (!TextUtils.isEmpty(paramsEncoding)) {
                    return "?" + encodeParams(params, paramsEncoding);
                } else {
                    return "?" + encodeParams(params, "UTF-8");
                }
            }
        }

        public final B setMethod(int method) {
            this.method = method;
            return (B) this;
        }

        public final B setListener(Response.Listener<T> listener) {
            this.listener = listener;
            return (B) this;
        }

        public final B setUrl(String url) {
            this.url = url;
            return (B) this;
        }

        /**
         * The map is stored by reference, so later changes to it show up in the built request.
         */
        public final B setParams(Map<String, Object> params) {
            this.params = params;
            return (B) this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "mMethod=" + method +
                    ", mUrl='" + url + '\'' +
                    ", mHeaders=" + headers +
                    ", mParams=" + params +
                    ", mParamsEncoding='" + paramsEncoding + '\'' +
                    ", mShouldCache=" + shouldCache +
                    ", mTag=" + tag +
                    ", mRetryPolicy=" + retryPolicy +
                    ", mListener=" + listener +
                    ", mErrorListener=" + errorListener +
                    '}';
        }
    }

}
