/*
 * Makes a plain HTTP request: open() turns a url string into an HttpURLConnection through the
 * connection factory, and the caller then reads the status with getCode() and the whole body with
 * getBody(). Failures while opening come out as the unchecked HttpException, while reads throw
 * IOException. ConnectionTask gives copy steps a run-then-close pattern, so the closeable is
 * closed whether copying succeeds or fails.
 */
package com.cmcm.newssdk.onews.http;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * A GET over HttpURLConnection: opened through UrlConnectionFactory, the body read with StreamCopier.
 */
public class HttpConnection {
    int bufferSize = 8192;
    private final HttpURLConnection connection;

    private HttpConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static HttpConnection open(String url) {
        try {
            // A malformed url (MalformedURLException is an IOException) and a failed open both
            // become HttpException.
            return new HttpConnection(new UrlConnectionFactory().openConnection(new URL(url)));
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public int getCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getBody() throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final InputStream input = connection.getInputStream();
        new StreamCopier(this, input, false, input, output).run();
        // The body is held whole in memory and decoded as UTF-8 whatever charset the response
        // declares.
        return output.toString("UTF-8");
    }

    public static class HttpException extends RuntimeException {
        HttpException(IOException cause) {
            super(cause);
        }
    }

    public interface HttpConnectionFactory {
        HttpURLConnection openConnection(URL url) throws IOException;

        HttpURLConnection openConnection(URL url, Proxy proxy) throws IOException;
    }

    /**
     * Runs copy() and then closes the closeable; close failures are dropped when ignoreCloseExceptions.
     */
    abstract static class ConnectionTask {
        private final Closeable closeable;
        private final boolean ignoreCloseExceptions;

        ConnectionTask(Closeable closeable, boolean ignoreCloseExceptions) {
            this.closeable = closeable;
            this.ignoreCloseExceptions = ignoreCloseExceptions;
        }

        public abstract HttpConnection copy() throws HttpException, IOException;

        final HttpConnection run() throws IOException {
            try {
                return copy();
            } finally {
                try {
                    closeable.close();
                } catch (IOException e) {
                    if (!ignoreCloseExceptions) throw e;
                }
            }
        }
    }
}
