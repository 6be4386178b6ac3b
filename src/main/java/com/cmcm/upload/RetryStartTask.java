/*
 * Runs the uploader's flush; RetryUploadCallback posts it 300000 ms (five minutes) after a
 * successful upload.
 */
package com.cmcm.upload;

final class RetryStartTask implements Runnable {
    final RetryUploadCallback retry;

    RetryStartTask(final RetryUploadCallback retry) {
        this.retry = retry;
    }

    @Override
    public final void run() {
        this.retry.uploader.flush();
    }
}
