package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.ReportData;
import com.cmcm.newssdk.onews.report.ReportEnv;
import com.cmcm.newssdk.onews.report.ReportRequest;
import com.cmcm.newssdk.onews.report.data.ContentRef;
import com.cmcm.newssdk.onews.report.data.ItemReports;

import java.util.Iterator;
import java.util.List;

/**
 * report internal
 */
final class BatchReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final List items;
    final String packName;
    final String type;
    final List secondItems;
    
    BatchReportTask(ONewsScenario scenario, List items, String packName,
            String type, List secondItems) {
        this.scenario = scenario;
        this.items = items;
        this.packName = packName;
        this.type = type;
        this.secondItems = secondItems;
    }

    /**
     * Sends up to two requests: one for items and one for secondItems. Either is skipped when its
     * list is null or empty, so an empty task sends nothing.
     */
    @Override
    public final void run() {
        final ONewsScenario scenario = this.scenario;
        final List items = this.items;
        final String packName = this.packName;
        final String type = this.type;
        if (items != null && !items.isEmpty()) {
            final ReportRequest request = new ReportRequest(ReportEnv.getContext());
            // upack
            request.addParam("upack", packName);
            // data
            final ContentRef contentRef = ContentRef.of(type);
            // Every element must be a NewsItem or the cast throws, aborting both requests.
            for (final Iterator i = items.iterator(); i.hasNext();) {
                final NewsItem value = (NewsItem) i.next();
                final ReportData report = ItemReports.create(contentRef, value,
                        ONewsScenario.categoryValue(scenario.getCategory()));
                // addData is called once per item under the same "data" key, each time with a
                // one-element array.
                request.addData("data", new ReportData[]{
                        report
                });
            }
            request.send(NewsSdk.INSTAMCE.getReportConfig());
        }
        {
            // The second pass reuses the same scenario, packName and type. Only the item list and
            // the createImplicit builder differ from the first pass.
            final ONewsScenario secondScenario = this.scenario;
            final List secondItems = this.secondItems;
            final String secondPackName = this.packName;
            final String secondType = this.type;
            if (secondItems != null && !secondItems.isEmpty()) {
                final ReportRequest implicitRequest = new ReportRequest(ReportEnv.getContext());
                // upack
                implicitRequest.addParam("upack", secondPackName);
                // data
                final ContentRef contentRef = ContentRef.of(secondType);
                for (final Iterator i = secondItems.iterator(); i.hasNext();) {
                    final NewsItem value = (NewsItem) i.next();
                    final ReportData report = ItemReports.createImplicit(contentRef,
                            value, ONewsScenario.categoryValue(secondScenario.getCategory()));
                    implicitRequest.addData("data", new ReportData[]{
                            report
                    });
                }
                implicitRequest.send(NewsSdk.INSTAMCE.getReportConfig());
            }
        }
    }
    
}
