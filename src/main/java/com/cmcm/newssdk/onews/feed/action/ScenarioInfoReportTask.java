package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.ReportData;
import com.cmcm.newssdk.onews.report.ReportEnv;
import com.cmcm.newssdk.onews.report.ReportRequest;
import com.cmcm.newssdk.onews.report.data.ScenarioReportData;
import com.cmcm.newssdk.onews.storage.ScenarioStatusStore;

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

    /**
     * The item field is never read here; only the scenario drives the request body.
     */
    @Override
    public final void run() {
        final ReportRequest request = new ReportRequest(ReportEnv.getContext());
        // data
        final ReportData report = new ScenarioReportData(scenario);
        // The upack sent is the stored status for this exact scenario, read at run time, not when
        // the task was built.
        final String upack = ScenarioStatusStore.getInstance().getStatus(scenario).getUpack();
        request.addParam("upack", upack);
        // The data array always holds exactly one report.
        request.addData("data", new ReportData[]{
                report
        });
        request.send(NewsSdk.INSTAMCE.getReportConfig());
    }
    
}
