/*
 * Sends one request holding a share event for a single item, built under a default scenario and
 * tagged with the caller-supplied packName as "upack".
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;

final class SimpleItemReportTask implements Runnable {
    
    final String packName;
    final NewsItem item;
    /**
     * Always null; it is passed straight into newShareEvent as the share type.
     */
    final String unused;
    
    /**
     * Only the pack name and item come from the caller; no stored header is consulted.
     */
    SimpleItemReportTask(String packName, NewsItem item) {
        this.packName = packName;
        this.item = item;
        unused = null;
    }
    
    @Override
    public final void run() {
        // A new builder on every run, so running the task twice sends two separate requests.
        final RequestBuilder request = new RequestBuilder();
        // upack
        request.addParam("upack", packName);
        // data
        final ReportEvent content = ReportEvent.newShareEvent(item,
                ONewsScenario.createDefault(), unused, null);
        // The share event is the only element of the data array.
        request.addArrayParam("data", new JsonReportable[]{
                content
        });
        request.send(NewsSdk.INSTAMCE.getContext());
    }
    
}
