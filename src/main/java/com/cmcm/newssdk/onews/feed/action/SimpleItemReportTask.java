package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.ReportData;
import com.cmcm.newssdk.onews.report.ReportEnv;
import com.cmcm.newssdk.onews.report.ReportRequest;
import com.cmcm.newssdk.onews.report.data.ItemReports;

final class SimpleItemReportTask implements Runnable {
    
    final String packName;
    final NewsItem item;
    /**
     * Always null; it is passed straight into createSimple as an argument.
     */
    final String unused;
    
    SimpleItemReportTask(String packName, NewsItem item) {
        this.packName = packName;
        this.item = item;
        unused = null;
    }
    
    /**
     * Reports a single item under the default scenario, with the given packName as upack.
     */
    @Override
    public final void run() {
        final ReportRequest request = new ReportRequest(ReportEnv.getContext());
        // upack
        request.addParam("upack", packName);
        // data
        final ReportData content = ItemReports.createSimple(item,
                ONewsScenario.getDefault(), unused, null);
        request.addData("data", new ReportData[]{
                content
        });
        request.send(NewsSdk.INSTAMCE.getReportConfig());
    }
    
}
