/*
 * Reports an item action through NewsActions.sendCardReport, with the upack from the stored header
 * and a content reference built from type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.storage.NewsStorage;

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
    
    @Override
    public final void run() {
        // The header is looked up under a new scenario built only from the captured scenario's
        // type, while sendCardReport still receives the captured scenario itself.
        final ONewsScenario main = ONewsScenario.create(scenario.getType());
        final String upack = NewsStorage.queryHeader(main).getUpack();
        final ContentReference contentRef = ContentReference.ofContentId(type);
        NewsActions.sendCardReport(action, upack, contentRef, item, scenario);
    }
    
}
