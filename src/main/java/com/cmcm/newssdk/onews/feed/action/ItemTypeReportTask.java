/*
 * Reports an item action through NewsActions.sendCardRemoval, passing the upack from the stored
 * header and a content reference built from type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.storage.NewsStorage;

/**
 * 上报
 */
final class ItemTypeReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final String type;
    final int action;
    final NewsItem item;
    
    ItemTypeReportTask(ONewsScenario scenario, String type, int action,
            NewsItem item) {
        this.scenario = scenario;
        this.type = type;
        this.action = action;
        this.item = item;
    }
    
    @Override
    public final void run() {
        // Looking the header up by a scenario rebuilt from the type alone, rather than by the
        // captured scenario, decides which stored upack is used.
        final ONewsScenario main = ONewsScenario.create(scenario.getType());
        final String upack = NewsStorage.queryHeader(main).getUpack();
        final ContentReference contentRef = ContentReference.ofContentId(type);
        NewsActions.sendCardRemoval(upack, action, contentRef, item, scenario);
    }
    
}
