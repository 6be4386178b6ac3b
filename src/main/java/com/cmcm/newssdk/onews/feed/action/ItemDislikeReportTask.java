package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.data.ContentRef;
import com.cmcm.newssdk.onews.storage.ScenarioStatusStore;

/**
 * 上报
 */
final class ItemDislikeReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final String type;
    final int action;
    final NewsItem item;
    
    ItemDislikeReportTask(ONewsScenario scenario, String type, int action,
            NewsItem item) {
        this.scenario = scenario;
        this.type = type;
        this.action = action;
        this.item = item;
    }
    
    /**
     * Same upack lookup as the type task, but this one calls sendCardReport, which takes action
     * first.
     */
    @Override
    public final void run() {
        final ScenarioStatusStore status = ScenarioStatusStore.getInstance();
        final ONewsScenario main = ONewsScenario.ofCategory(scenario.getCategory());
        final String upack = status.getStatus(main).getUpack();
        final ContentRef contentRef = ContentRef.of(type);
        NewsActions.sendCardReport(action, upack, contentRef, item, scenario);
    }
    
}
