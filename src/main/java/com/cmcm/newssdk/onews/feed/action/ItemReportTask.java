/*
 * Reports an item action through NewsActions.sendCardRemoval with no content reference, using the
 * upack stored in the captured scenario's header.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;

/**
 * 上报
 */
final class ItemReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final int action;
    final NewsItem item;
    
    ItemReportTask(ONewsScenario scenario, int action, NewsItem item) {
        this.scenario = scenario;
        this.action = action;
        this.item = item;
    }
    
    @Override
    public final void run() {
        // The header is keyed by the captured scenario as given, not by one rebuilt from its type.
        final String upack = NewsStorage.queryHeader(scenario).getUpack();
        NewsActions.sendCardRemoval(upack, action, null, item, scenario);
    }
    
}
