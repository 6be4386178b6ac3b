/*
 * Writes each record the store holds that is not already uploading into a gzip temp file, one line
 * per record, and hands the file and that same record list to the retry callback. upload POSTs a
 * file on its own thread and posts the outcome back to the handler. Monitor.start swaps in the
 * store field, and flush does nothing while the retry callback reports an upload running.
 */
package com.cmcm.upload;

import android.content.Context;
import android.os.Handler;

import com.cmcm.c.a.common.ContextUtils;
import com.cmcm.c.a.common.Logger;
import com.cmcm.report.api.monitor.Monitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Uploads the store's waiting records as one gzip file to the report URL, retrying on failure
 * (RetryUploadCallback); runs on the ContextUtils handler's thread.
 */
public final class ReportDispatcher {
    private static ReportDispatcher instance;
    /**
     * Public so that Monitor.start can put itself here; flush reads whichever store is set at the
     * moment it runs.
     */
    public Monitor store = new Monitor();
    final Handler handler = ContextUtils.getHandler();
    final Context context = ContextUtils.getContext();
    private final RetryUploadCallback retry = new RetryUploadCallback(this, (byte) 0);
    private int fastCheckInterval;
    private int batchCheckInterval;

    public static synchronized ReportDispatcher getInstance() {
        if (instance == null) {
            instance = new ReportDispatcher();
        }
        return instance;
    }

    public void setFastCheckInterval(int seconds) {
        fastCheckInterval = seconds;
    }

    public void setBatchCheckInterval(int seconds) {
        batchCheckInterval = seconds;
    }

    /** Starts an upload of the waiting records unless one is running or none waits. */
    public void flush() {
        List pending = store.pending();
        // The records stay in the store untouched, so a later flush picks them up again.
        if (retry.isActive() || pending.isEmpty()) {
            return;
        }
        try {
            File file = File.createTempFile("report", ".gz", ContextUtils.getCacheDir());
            CountingGzipWriter writer = CountingGzipWriter.open(file);
            // Each record is written through its string form followed by a newline, so the file
            // holds one record per line.
            for (Object record : pending) {
                writer.writeString(record + "\n");
            }
            writer.close();
            log(10, "batch of %d records, %d bytes", pending.size(), writer.getBytesWritten());
            retry.start(file, pending);
        } catch (Exception e) {
            // Nothing was marked uploading on this path, so the same records stay pending for the
            // next flush.
            log(10, "cannot write the batch: %s", e);
        }
    }

    /** POSTs the file in the background and tells the listener of the outcome on the handler's thread. */
    static void upload(final ReportDispatcher dispatcher, final String url, final File file, UploadResultListener listener) {
        final UploadHolder holder = new UploadHolder(listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = con.getOutputStream();
                    FileInputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the file, and that ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    // Only 200 counts as success; any other code, even another 2xx, is reported as
                    // a failure.
                    success = con.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (Exception e) {
                    log(10, "upload failed: %s", e);
                }
                // Posted on both outcomes, so the listener hears the result on the handler's
                // thread whether the POST worked or threw.
                dispatcher.handler.post(new ResultNotifier(holder, success));
            }
        }, "ReportUpload").start();
    }

    /**
     * The level is appended to the tag, so level 10 logs under upload10.
     */
    static void log(int level, String format, Object... args) {
        Logger.logWithTag("upload" + level, format, args);
    }
}
