/*
 * Sends one request holding a single ScenarioExposureEvent for the captured scenario, tagged with
 * the upack from that scenario's stored header.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.report.event.ScenarioExposureEvent;
import com.cmcm.newssdk.onews.storage.NewsStorage;

/**
 * 直接进行上报
 */
final class ScenarioInfoReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final NewsItem item;
    
    ScenarioInfoReportTask(ONewsScenario scenario, NewsItem item) {
        this.scenario = scenario;
        this.item = item;
    }

    @Override
    public final void run() {
        final RequestBuilder request = new RequestBuilder();
        // data
        final ReportEvent report = new ScenarioExposureEvent(scenario);
        // Read at run time, so the upack is whatever the header holds when the task executes.
        final String upack = NewsStorage.queryHeader(scenario).getUpack();
        request.addParam("upack", upack);
        // The data parameter is an array of exactly one event.
        request.addArrayParam("data", new JsonReportable[]{
                report
        });
        request.send(NewsSdk.INSTAMCE.getContext());
    }
    
}
