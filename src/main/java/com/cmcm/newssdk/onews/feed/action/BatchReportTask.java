/*
 * Sends up to two report requests for a batch of news items: first an exposure event for each item
 * in items, then a click event for each item in secondItems, each list in its own request with
 * packName as "upack". Both loops tag every event with a ContentReference made from type and a
 * fresh ONewsScenario built only from the captured scenario's type. A null or empty list skips its
 * request, so zero, one or two requests go out, in that order, on whatever thread runs the task.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.report.event.ContentReference;

import java.util.Iterator;
import java.util.List;

/**
 * report internal
 */
final class BatchReportTask implements Runnable {
    
    final ONewsScenario scenario;
    /**
     * Elements must be NewsItem instances; run casts each one, so any other type throws
     * ClassCastException.
     */
    final List items;
    final String packName;
    final String type;
    /**
     * Reported as click events in a second request that shares scenario, packName and type with
     * items.
     */
    final List secondItems;
    
    BatchReportTask(ONewsScenario scenario, List items, String packName,
            String type, List secondItems) {
        this.scenario = scenario;
        this.items = items;
        this.packName = packName;
        this.type = type;
        this.secondItems = secondItems;
    }

    @Override
    public final void run() {
        final ONewsScenario scenario = this.scenario;
        final List items = this.items;
        final String packName = this.packName;
        final String type = this.type;
        // A null or empty list sends nothing here, but the second block below still runs.
        if (items != null && !items.isEmpty()) {
            final RequestBuilder request = new RequestBuilder();
            // upack
            request.addParam("upack", packName);
            // data
            final ContentReference contentRef = ContentReference.ofContentId(type);
            for (final Iterator i = items.iterator(); i.hasNext();) {
                final NewsItem value = (NewsItem) i.next();
                final ReportEvent report = ReportEvent.newExposureEvent(contentRef, value,
                        ONewsScenario.create(scenario.getType()));
                // addArrayParam is called once per item under the same "data" key, each time with a
                // one-element array.
                request.addArrayParam("data", new JsonReportable[]{
                        report
                });
            }
            // The exposure request is fully sent before the click request is built.
            request.send(NewsSdk.INSTAMCE.getContext());
        }
        {
            // These are the same fields the first block reads, so both requests carry the same
            // upack and content reference; only the list and the event kind differ.
            final ONewsScenario secondScenario = this.scenario;
            final List secondItems = this.secondItems;
            final String secondPackName = this.packName;
            final String secondType = this.type;
            if (secondItems != null && !secondItems.isEmpty()) {
                final RequestBuilder implicitRequest = new RequestBuilder();
                // upack
                implicitRequest.addParam("upack", secondPackName);
                // data
                final ContentReference contentRef = ContentReference.ofContentId(secondType);
                for (final Iterator i = secondItems.iterator(); i.hasNext();) {
                    final NewsItem value = (NewsItem) i.next();
                    final ReportEvent report = ReportEvent.newClickEvent(contentRef,
                            value, ONewsScenario.create(secondScenario.getType()));
                    implicitRequest.addArrayParam("data", new JsonReportable[]{
                            report
                    });
                }
                implicitRequest.send(NewsSdk.INSTAMCE.getContext());
            }
        }
    }
    
}
