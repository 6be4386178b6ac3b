/*
 * Forwards the captured scenarioId, action and item to NewsActions.sendCardRemoval with no content
 * reference and a default scenario, without reading any stored header.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * 上报
 */
final class DefaultItemReportTask implements Runnable {
    
    final String scenarioId;
    final int action;
    final NewsItem item;
    
    DefaultItemReportTask(String scenarioId, int action, NewsItem item) {
        this.scenarioId = scenarioId;
        this.action = action;
        this.item = item;
    }
    
    @Override
    public final void run() {
        NewsActions.sendCardRemoval(scenarioId, action, null, item, ONewsScenario.createDefault());
    }
    
}
