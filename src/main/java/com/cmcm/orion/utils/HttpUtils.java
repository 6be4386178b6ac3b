/*
 * Fetches a URL over HTTP or HTTPS and returns its body as bytes, or as a string decoded with the
 * charset from the Content-Type header. fetchString calls fetchBytes, which follows 301 and 302
 * redirects by hand, sets headers and method through configureRequest, and reads a 200 body
 * through readStream; the charset comes back in a TypedValue's string field. HTTPS connections use
 * TlsSocketFactory to limit which protocols are enabled. Two executors are also built when the
 * class loads.
 */
package com.cmcm.orion.utils;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import com.cmcm.picks.internal.useragent.UserAgentCache;

public final class HttpUtils {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * At least five threads: 4 cores gives 5, 8 cores gives 8.
     */
    private static final int poolSize = Math.max(cpuCount, 5);
    private static Executor serialExecutor;
    /**
     * Static fields initialize in textual order, so poolSize is already set when createThreadPool
     * runs.
     */
    private static Executor threadPool = HttpUtils.createThreadPool();

    static {
        // One worker runs tasks in submission order; up to 128 more can wait, and past that
        // execute throws RejectedExecutionException.
        serialExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(128), Executors.defaultThreadFactory());
    }

    public HttpUtils() {
        super();
    }

    /**
     * Returns null when the fetch fails, the final status is not 200, or the charset name is
     * unsupported; the TypedValue only carries the charset that fetchBytes found.
     */
    public static String fetchString(String string) {
        TypedValue typedValue = new TypedValue();
        byte[] bytes = HttpUtils.fetchBytes(string, typedValue);
        if (bytes != null) {
            try {
                return new String(bytes, String.valueOf(typedValue.string));
            }
            catch (UnsupportedEncodingException e) {
                Log.e("stacktrace_tag", "stackerror:", e);
            }
        }
        return null;
    }

    /**
     * Core and maximum size are both poolSize; allowCoreThreadTimeOut lets idle threads end after
     * 30 seconds, and if that call fails the pool is still returned.
     */
    private static Executor createThreadPool() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(128), Executors.defaultThreadFactory());
        try {
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        catch (Exception e) {
            Log.e("stacktrace_tag", "stackerror:", e);
        }
        catch (NoSuchMethodError e) {
            Log.e("stacktrace_tag", "stackerror:", e);
        }
        return threadPoolExecutor;
    }

    /**
     * Must run before the connection connects: headers and method are set first because opening
     * the output stream in writeBody starts the request. Codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4
     * HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH; anything else except -1 throws IllegalStateException.
     */
    private static void configureRequest(HttpURLConnection con, HttpRequest request) throws IOException {
        Map<String, String> m = request.headers;
        for (String key : m.keySet()) {
            con.addRequestProperty(key, m.get(key));
        }
        switch (request.method) {
            // -1 posts only when a body exists; otherwise no method is set and the connection
            // keeps its default GET.
            case -1: {
                byte[] body = request.getBody();
                if (body == null) return;
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                DataOutputStream dos = new DataOutputStream(con.getOutputStream());
                dos.write(body);
                dos.close();
                return;
            }
            case 0: {
                con.setRequestMethod("GET");
                return;
            }
            case 1: {
                con.setRequestMethod("POST");
                HttpUtils.writeBody(con, request);
                return;
            }
            case 3: {
                con.setRequestMethod("DELETE");
                return;
            }
            case 5: {
                con.setRequestMethod("OPTIONS");
                return;
            }
            case 4: {
                con.setRequestMethod("HEAD");
                return;
            }
            case 6: {
                con.setRequestMethod("TRACE");
                return;
            }
            case 2: {
                con.setRequestMethod("PUT");
                HttpUtils.writeBody(con, request);
                return;
            }
            case 7: {
                con.setRequestMethod("PATCH");
                HttpUtils.writeBody(con, request);
                return;
            }
        }
        throw new IllegalStateException("Unknown mMethod type.");
    }

    /**
     * Buffers the whole stream in 1024-byte chunks until read returns -1; a read error gives null.
     * The caller closes the stream.
     */
    private static byte[] readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int read;
            while (true) {
                if ((read = inputStream.read(temp)) < 0) {
                    buffer.flush();
                    return buffer.toByteArray();
                }
                buffer.write(temp, 0, read);
            }
        }
        catch (Exception e) {
            Log.e("stacktrace_tag", "stackerror:", e);
            return null;
        }
    }

    /**
     * Always a GET, since the fresh HttpRequest keeps method 0 and no body. Any exception, too
     * many redirects, or a final status other than 200 gives null.
     */
    private static byte[] fetchBytes(String string, TypedValue typedValue) {
        HttpURLConnection connection = null;
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setUrl(string);
        try {
            URL url = new URL(httpRequest.url);
            String protocol = url.getProtocol();
            int redirectCount = 0;
            // Follows 301/302 redirects manually.
            while (true) {
                // The count is tested before it increments, so passes 0 through 10 proceed (the
                // first request plus up to 10 redirects) and the twelfth pass throws.
                if (redirectCount++ > 10 || httpRequest.cancelled) {
                    throw new Exception("REDIRECT_ERROR_TAG:max count = 10");
                }
                // Checked on every hop, so a redirect to another scheme also ends with null.
                if (!"https".equalsIgnoreCase(protocol) && !"http".equalsIgnoreCase(protocol)) throw new Exception("PROTOCOL_ERROR_TAG:url = " + httpRequest.url);
                connection = (HttpURLConnection)url.openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(httpRequest.getTimeout());
                connection.setReadTimeout(httpRequest.getTimeout());
                connection.setUseCaches(false);
                connection.setDoInput(true);
                // The TLS factory gets the request timeout, 5000 ms by default, for its handshake.
                if ("https".equals(url.getProtocol())) {
                    ((HttpsURLConnection)connection).setSSLSocketFactory(TlsSocketFactory.create(httpRequest.getTimeout()));
                }
                HttpUtils.configureRequest(connection, httpRequest);
                // Only 301 and 302 loop; any other code, including 303 and 307, leaves the loop,
                // and anything but 200 then gives null below.
                int responseCode = connection.getResponseCode();
                if (responseCode != 301 && responseCode != 302) {
                    break;
                }
                String location = connection.getHeaderField("Location");
                httpRequest.redirectUrl = location;
                connection.disconnect();
                url = new URL(url, location);
                protocol = url.getProtocol();
            }
        }
        catch (Throwable e) {
            Log.e("stacktrace_tag", "stackerror:", e);
            return null;
        }
        InputStream inputStream = null;
        try {
            if (connection == null || connection.getResponseCode() != 200) {
                return null;
            }
            typedValue.string = HttpUtils.parseCharset(connection.getContentType());
            inputStream = connection.getInputStream();
            return HttpUtils.readStream(inputStream);
        }
        catch (Throwable e) {
            Log.e("stacktrace_tag", "stackerror:", e);
            return null;
        }
        finally {
            // Runs on every return of this block, closing the stream and releasing the last
            // connection.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    Log.e("stacktrace_tag", "stackerror:", e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the charset parameter of a Content-Type value, skipping the media type at index 0;
     * null, empty, or no charset parameter gives UTF-8. Example: text/html; charset=ISO-8859-1
     * splits into text/html and charset=ISO-8859-1, yielding ISO-8859-1.
     */
    private static String parseCharset(String charsetText) {
        if (!TextUtils.isEmpty(charsetText)) {
            String[] parts = charsetText.split(";");
            String charset = "UTF-8";
            for (int i = 1; i < parts.length; ++i) {
                String[] varray = parts[i].trim().split("=");
                // The name match is case-sensitive; a segment without exactly one = is skipped,
                // and quotes around the value are kept.
                if (varray.length != 2 || !varray[0].equals("charset")) continue;
                return varray[1];
            }
            return charset;
        }
        return "UTF-8";
    }

    /**
     * No body means no output; setDoOutput has to precede getOutputStream, which opens the
     * connection.
     */
    private static void writeBody(HttpURLConnection connection, HttpRequest request) throws IOException {
        byte[] body = request.getBody();
        if (body == null) return;
        connection.setDoOutput(true);
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        dos.write(body);
        dos.close();
    }

    /**
     * Delegates to the platform SSLCertificateSocketFactory and filters protocols on every socket
     * it returns; cipher suites pass through unchanged. Built through create, which sets delegate
     * before returning.
     */
    public final static class TlsSocketFactory
    extends SSLSocketFactory {
        private SSLSocketFactory delegate;

        private TlsSocketFactory() {
        }

        public static TlsSocketFactory create(int timeout) {
            TlsSocketFactory tlsSoc = new TlsSocketFactory();
            tlsSoc.delegate = SSLCertificateSocketFactory.getDefault(timeout, null);
            return tlsSoc;
        }

        /**
         * Keeps the supported protocols whose names, upper-cased in Locale.US, do not start with
         * SSL: supported SSLv3, TLSv1, TLSv1.2 enables TLSv1 and TLSv1.2. Non-SSL sockets and an
         * empty filtered list leave the socket unchanged.
         */
        private static void enableAllProtocols(Socket s) {
            if (!(s instanceof SSLSocket)) return;
            SSLSocket sslSock = (SSLSocket)s;
            String[] protocols = sslSock.getSupportedProtocols();
            List<String> tlsProtocols = new ArrayList<>();
            for (String protocol : protocols) {
                if (protocol != null && !protocol.toUpperCase(java.util.Locale.US).startsWith("SSL")) {
                    tlsProtocols.add(protocol);
                }
            }
            if (tlsProtocols.isEmpty()) return;
            sslSock.setEnabledProtocols(tlsProtocols.toArray(new String[tlsProtocols.size()]));
        }

        public final Socket createSocket() throws IOException {
            Socket s = this.delegate.createSocket();
            TlsSocketFactory.enableAllProtocols(s);
            return s;
        }

        public final Socket createSocket(String host, int port) throws IOException {
            Socket s = this.delegate.createSocket(host, port);
            TlsSocketFactory.enableAllProtocols(s);
            return s;
        }

        public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket s = this.delegate.createSocket(host, port, localHost, localPort);
            TlsSocketFactory.enableAllProtocols(s);
            return s;
        }

        public final Socket createSocket(InetAddress host, int port) throws IOException {
            Socket s = this.delegate.createSocket(host, port);
            TlsSocketFactory.enableAllProtocols(s);
            return s;
        }

        public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket s = this.delegate.createSocket(host, port, localHost, localPort);
            TlsSocketFactory.enableAllProtocols(s);
            return s;
        }

        /**
         * The filter applies to the layered socket returned, not to the socket s passed in.
         */
        public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            Socket ss = this.delegate.createSocket(s, host, port, autoClose);
            TlsSocketFactory.enableAllProtocols(ss);
            return ss;
        }

        public final String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        public final String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }
    }

    /**
     * Defaults are method 0 (GET), no body, a 5000 ms timeout, not cancelled, and a User-Agent
     * header from UserAgentCache. fetchBytes records each redirect Location in redirectUrl.
     */
    public final static class HttpRequest {
        /**
         * Checked at each redirect pass; when true the fetch ends with null.
         */
        private boolean cancelled;
        private byte[] body;
        private HashMap<String, String> headers;
        private int method;
        private int timeoutMillis;
        private String url;
        private String redirectUrl;

        HttpRequest() {
            super();
            this.method = 0;
            this.headers = new HashMap<>();
            this.cancelled = false;
            this.timeoutMillis = 5000;
            this.headers.put("User-Agent", UserAgentCache.getUserAgent());
        }

        public final int getTimeout() {
            return this.timeoutMillis;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final byte[] getBody() {
            return this.body;
        }
    }

}
