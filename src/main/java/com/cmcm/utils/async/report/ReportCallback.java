/*
 * Receives the HTTP outcome of one report posted by PegasusReporter and carries that report's ac,
 * duple and pageId. Only a failure reaches the registered ReportListener.
 */
package com.cmcm.utils.async.report;

import com.cmcm.core.CoreConfig;
import com.cmcm.core.ReportListener;
import com.cmcm.core.RequestError;
import com.cmcm.utils.HttpClient;

import java.io.InputStream;

final class ReportCallback implements HttpClient.Callback {
    final String ac;
    final String duple;
    final String pageId;

    ReportCallback(String ac, String duple, String pageId) {
        this.ac = ac;
        this.duple = duple;
        this.pageId = pageId;
    }

    @Override
    public final void onFailure(int responseCode, RequestError exception) {
        ReportListener listener = CoreConfig.getReportListener();
        if (listener != null) {
            // Passes pageId, the status "1" and the error code as a string; pageId is "" for every
            // report PegasusReporter sends.
            listener.onReport(this.pageId, "1", "" + exception.getCode());
            System.currentTimeMillis();
            exception.getException();
            new StringBuilder("[failed] ac: ").append(this.ac).append("  duple: ").append(this.duple).append("  responseCode: ").append(responseCode).append("  exception: ").append(exception.getException());
        }
    }

    @Override
    public final void onSuccess(int responseCode, InputStream inputStream, String contentEncoding) {
        // A success is never passed to the listener.
        if (CoreConfig.getReportListener() != null) {
            System.currentTimeMillis();
            new StringBuilder("[success] ac: ").append(this.ac).append("  duple: ").append(this.duple).append("  responseCode: ").append(responseCode);
        }
    }
}
