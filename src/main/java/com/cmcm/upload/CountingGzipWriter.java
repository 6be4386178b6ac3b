/*
 * GZIP-compresses into a file while counting the uncompressed bytes passed through the
 * three-argument write, which writeString also uses.
 */
package com.cmcm.upload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

final class CountingGzipWriter extends GZIPOutputStream {
    private int bytesWritten;

    private CountingGzipWriter(final OutputStream output) throws IOException {
        super(output);
    }

    public static CountingGzipWriter open(final File file) throws IOException {
        return new CountingGzipWriter(new FileOutputStream(file));
    }

    public final int getBytesWritten() {
        return this.bytesWritten;
    }

    public final void writeString(final String string) throws IOException {
        // String.getBytes uses the platform default charset, so the count is in bytes, not
        // characters.
        final byte[] buffer = string.getBytes();
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(final byte[] buffer, final int offset,
            final int count) throws IOException {
        // The count is raised before compressing, so a call that throws is still counted; the
        // total is uncompressed input, not file size.
        this.bytesWritten += count;
        super.write(buffer, offset, count);
    }
}
