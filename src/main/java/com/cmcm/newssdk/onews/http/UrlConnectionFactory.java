/*
 * Gives HttpConnection plain java.net connections, opened directly or through a given proxy and
 * cast to HttpURLConnection. The URL therefore needs an http or https scheme, or the cast fails.
 */
package com.cmcm.newssdk.onews.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class UrlConnectionFactory implements HttpConnection.HttpConnectionFactory
{
    @Override
    public final HttpURLConnection openConnection(final URL url) throws IOException {
        return (HttpURLConnection)url.openConnection();
    }
    
    @Override
    public final HttpURLConnection openConnection(final URL url, final Proxy proxy) throws IOException {
        return (HttpURLConnection)url.openConnection(proxy);
    }
}
