/*
 * Sends one batch at a time and reacts to the outcome. start records the temp file and pending
 * list, flags the items as uploading and calls ReportDispatcher.upload with itself as listener.
 * onResult then posts either a RetryStartTask or a NetworkRetryTask on the uploader's handler, and
 * isActive stays true from start until reset.
 */
package com.cmcm.upload;

import com.cmcm.c.a.common.BuildFlags;
import com.cmcm.c.a.common.ConfigManager;
import com.cmcm.c.a.common.PrefsManager;

import java.io.File;
import java.util.List;

/**
 * Uploads a batch and, on failure, retries it after a delay while the network
 * is connected, giving up after three retries.
 */
final class RetryUploadCallback implements UploadResultListener {
    File tempFile;
    List pending;
    private int retryCount;
    private boolean active;
    final ReportDispatcher uploader;

    private RetryUploadCallback(final ReportDispatcher uploader) {
        this.uploader = uploader;
    }

    RetryUploadCallback(final ReportDispatcher uploader, final byte marker) {
        this(uploader);
    }

    // explicitly clear all the state
    final void reset() {
        // pending is left in place so callers can still pass it to the store after reset, as
        // onResult does on success and on the final failure.
        if (this.tempFile != null) {
            final boolean deleted = this.tempFile.delete();
            if (BuildFlags.DEBUG && !deleted) {
                ReportDispatcher.log(10,
                        "failed to delete the temp file");
            }
            this.tempFile = null;
        }
        this.retryCount = 0;
        this.active = false;
    }

    // marks the items as uploading and starts sending the file
    public final void start(final File tempFile, final List pending) {
        this.tempFile = tempFile;
        this.pending = pending;
        this.active = true;
        this.uploader.store.setUploading(this.pending, true);
        ReportDispatcher.upload(this.uploader,
                ConfigManager.getInstance().getUrl(), this.tempFile, this);
    }

    @Override
    public final void onResult(final boolean success) {
        if (success) {
            // reset runs first, deleting the temp file and restarting the count, before the store
            // marks the batch sent and the success time is saved.
            reset();
            this.uploader.store.markSent(this.pending);
            PrefsManager.getInstance().edit()
                    .putLong("report_timestamp", System.currentTimeMillis())
                    .apply();
            // 300000 ms is five minutes; the posted RetryStartTask then calls flush on the
            // uploader.
            this.uploader.handler.postDelayed(new RetryStartTask(this),
                    300000L);
            if (BuildFlags.DEBUG) {
                ReportDispatcher.log(10, "success");
            }
        } else {
            // Post-increment: the first three failures see 0, 1 and 2 and schedule a
            // NetworkRetryTask; the fourth sees 3 and gives up, so a batch gets four attempts in
            // all.
            if (this.retryCount++ == 3) {
                reset();
                this.uploader.store.setUploading(this.pending, false);
                if (BuildFlags.DEBUG) {
                    ReportDispatcher.log(10, "failed");
                }
            } else {
                this.uploader.handler.postDelayed(new NetworkRetryTask(this),
                        300000L);
                if (BuildFlags.DEBUG) {
                    ReportDispatcher.log(10,
                            "trying");
                }
            }
        }
    }

    public final boolean isActive() {
        return this.active;
    }
}
