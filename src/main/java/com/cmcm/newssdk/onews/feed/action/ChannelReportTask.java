package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.ReportData;
import com.cmcm.newssdk.onews.report.ReportEnv;
import com.cmcm.newssdk.onews.report.ReportRequest;
import com.cmcm.newssdk.onews.report.data.ChannelReportData;
import com.cmcm.newssdk.onews.storage.ScenarioStatusStore;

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
    
    /**
     * The item field is not read; the report carries the scenario plus the channel id.
     */
    @Override
    public final void run() {
        final ReportRequest request = new ReportRequest(ReportEnv.getContext());
        // data
        final ReportData report = new ChannelReportData(scenario, String.valueOf(channelId));
        final String upack = ScenarioStatusStore.getInstance().getStatus(scenario).getUpack();
        request.addParam("upack", upack);
        request.addData("data", new ReportData[]{
                report
        });
        request.send(NewsSdk.INSTAMCE.getReportConfig());
    }
    
}
