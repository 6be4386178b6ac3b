/*
 * Posted by ContextUtils.onResume: refreshes the cloud config, then flushes the report dispatcher.
 */
package com.cmcm.c.a.common;

import com.cmcm.upload.ReportDispatcher;

final class FlushTask implements Runnable {
    @Override
    public final void run() {
        ContextUtils.config.refresh();
        final ReportDispatcher dispatcher = ReportDispatcher
                .getInstance();
        dispatcher.flush();
    }
}
