package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

/**
 * Hands the list to NewsActions.removeCards on the worker thread. It sends no request itself.
 */
final class ListReportTask implements Runnable {
    
    final ONewsScenario scenario;
    final List items;
    
    ListReportTask(ONewsScenario scenario, List items) {
        this.scenario = scenario;
        this.items = items;
    }
    
    @Override
    public final void run() {
        NewsActions.removeCards(scenario, items, null, NewsStorage.getInstance().queryHeader(scenario).getUpack());
    }
    
}
