/*
 * Sends one request holding a single ScenarioDwellEvent for the captured scenario and channel,
 * under the upack stored in that scenario's header.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.report.event.ScenarioDwellEvent;
import com.cmcm.newssdk.onews.storage.NewsStorage;

/**
 * 上报
 */
final class ChannelReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final NewsItem item;
    final int channelId;
    
    ChannelReportTask(ONewsScenario scenario, NewsItem item, int channelId) {
        this.scenario = scenario;
        this.item = item;
        this.channelId = channelId;
    }
    
    @Override
    public final void run() {
        final RequestBuilder request = new RequestBuilder();
        // data
        final ReportEvent report = new ScenarioDwellEvent(scenario, String.valueOf(channelId));
        // NewsStorage is read when run executes, not when the task is built, so the upack is
        // whatever the header holds at that moment.
        final String upack = NewsStorage.queryHeader(scenario).getUpack();
        request.addParam("upack", upack);
        request.addArrayParam("data", new JsonReportable[]{
                report
        });
        request.send(NewsSdk.INSTAMCE.getContext());
    }
    
}
