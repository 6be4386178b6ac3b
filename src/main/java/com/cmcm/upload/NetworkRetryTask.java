/*
 * Delayed retry step posted by RetryUploadCallback. If the network is up, it resends the same temp
 * file to the URL read afresh from ConfigManager; otherwise it resets the retry state and clears
 * the uploading flag on the pending items.
 */
package com.cmcm.upload;

import com.cmcm.c.a.common.ConfigManager;
import com.cmcm.newssdk.onews.util.NetworkUtils;

final class NetworkRetryTask implements Runnable {
    final RetryUploadCallback retry;

    NetworkRetryTask(final RetryUploadCallback retry) {
        this.retry = retry;
    }

    @Override
    public final void run() {
        if (NetworkUtils.isNetworkAvailable(this.retry.uploader.context)) {
            ReportDispatcher.upload(this.retry.uploader,
                    ConfigManager.getInstance().getUrl(), this.retry.tempFile,
                    this.retry);
        } else {
            this.retry.reset();
            this.retry.uploader.store.setUploading(this.retry.pending, false);
        }
    }
}
