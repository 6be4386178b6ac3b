/*
 * Single-attempt upload listener: unlike RetryUploadCallback, it neither counts failures nor
 * reschedules or records a timestamp. The temp file, the uploader whose store it updates and the
 * pending list it acts on are all fixed at construction.
 */
package com.cmcm.upload;

import com.cmcm.c.a.common.BuildFlags;

import java.io.File;
import java.util.List;

final class ResultUploadCallback implements UploadResultListener {
    final ReportDispatcher uploader;
    final File tempFile;
    final List pending;

    ResultUploadCallback(final ReportDispatcher uploader, final File tempFile,
            final List pending) {
        this.uploader = uploader;
        this.tempFile = tempFile;
        this.pending = pending;
    }

    // clear the temp file and records the sent items if upload succeeds,
    // release the items otherwise.
    @Override
    public final void onResult(final boolean success) {
        if (BuildFlags.DEBUG) {
            ReportDispatcher.log(50, "result: %s",
                    success);
        }
        if (success) {
            // A failed delete is only logged in debug builds; markSent still runs for the batch.
            final boolean deleted = this.tempFile.delete();
            if (BuildFlags.DEBUG && !deleted) {
                ReportDispatcher.log(50,
                        "failed to delete the temp file");
            }
            this.uploader.store.markSent(this.pending);
        } else {
            this.uploader.store.setUploading(this.pending, false);
        }
    }
}
