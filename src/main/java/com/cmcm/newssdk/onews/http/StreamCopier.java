/*
 * Copies every byte from an input stream to an output stream as an HttpConnection task, using the
 * connection's buffer size, and returns that connection.
 */
package com.cmcm.newssdk.onews.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamCopier extends HttpConnection.ConnectionTask {
    final HttpConnection connection;
    final OutputStream output;
    final InputStream input;

    StreamCopier(HttpConnection connection, Closeable closable,
            boolean earlyCallback, InputStream input, OutputStream output) {
        super(closable, earlyCallback);
        this.connection = connection;
        this.input = input;
        this.output = output;
    }

    @Override
    public final HttpConnection copy()
            throws HttpConnection.HttpException, IOException {
        // bufferSize must be positive: with a zero-length buffer, read returns 0 instead of -1 and
        // the loop never ends.
        final byte[] buff = new byte[this.connection.bufferSize];
        int done;
        // Loops until end of stream and writes only the count actually read; neither stream is
        // flushed or closed here.
        while ((done = this.input.read(buff)) != -1) {
            this.output.write(buff, 0, done);
        }
        return this.connection;
    }
}
