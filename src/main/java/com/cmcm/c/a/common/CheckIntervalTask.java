/*
 * Posted by ContextUtils.onPause once startup has finished. It reads the fast and batch check
 * intervals from the "reporter" config section, defaulting to 0, and pushes them to the report
 * dispatcher. It then calls onExpired on each non-null Expirable queued through
 * ContextUtils.addTask.
 */
package com.cmcm.c.a.common;

import com.cmcm.upload.ReportDispatcher;

import java.util.Iterator;

final class CheckIntervalTask implements Runnable {
    @Override
    public final void run() {
        ReportDispatcher dispatcher = ReportDispatcher.getInstance();
        int fastInt = ContextUtils.getConfigInt("reporter", "interval_check_fast", 0);
        dispatcher.setFastCheckInterval(fastInt);
        int batchInt = ContextUtils.getConfigInt("reporter", "interval_check_batch", 0);
        dispatcher.setBatchCheckInterval(batchInt);
        if (ContextUtils.batch != null) {
            // Opening a batch keeps endBatch from compacting the list during the walk; the finally
            // block restores the depth even if onExpired throws.
            ContextUtils.batch.beginBatch();
            try {
                Iterator iterator = ContextUtils.batch.iterator();
                while (iterator.hasNext()) {
                    Expirable item = (Expirable) iterator.next();
                    if (item != null)
                        item.onExpired();
                }
            } finally {
                ContextUtils.batch.endBatch();
            }
        }
    }
}
