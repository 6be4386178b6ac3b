/*
 * Turns a Volley network response into a typed result: the body bytes are decoded to text and
 * handed to the subclass's parseData. A VolleyError from parsing becomes an error response; a
 * successful parse carries cache data taken from the response headers.
 */
package com.cmcm.newssdk.onews.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class ParsedRequest<T> extends BaseRequest<T> {

    public ParsedRequest(int method, String url, Map<String, Object> headers, Map<String, Object> params, String paramsEncoding, Boolean shouldCache, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, headers, params, paramsEncoding, shouldCache, listener, errorListener);
    }

    protected abstract static class ParsedRequestBuilder<T, B extends ParsedRequestBuilder> extends BaseRequestBuilder<T, B> {

    }

    /**
     * The charset comes from the response's Content-Type header, falling back to
     * getParamsEncoding. If that name is unsupported, the params encoding is tried directly, and
     * the platform default charset is the last resort.
     */
    private String decodeBody(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, getParamsEncoding()));
        } catch (UnsupportedEncodingException e) {
            try {
                body = new String(response.data, getParamsEncoding());
            } catch (UnsupportedEncodingException e1) {
                body = new String(response.data);
            }
        }
        return body;
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        String body = decodeBody(response);
        try {
            T data = parseData(body);
            result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            result = Response.error(e);
        }
        return result;
    }

    protected abstract T parseData(String data) throws VolleyError;
}
