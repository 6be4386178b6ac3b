/*
 * Holds a scenario, a list of items and two strings until run, which hands them all to
 * NewsActions.removeCards in a single call.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;

import java.util.List;

/**
 * report internal
 */
final class ScenarioListTask implements Runnable {
    
    final ONewsScenario scenario;
    final List items;
    /**
     * Turned into the ContentReference passed to removeCards, not sent as a request parameter.
     */
    final String packName;
    /**
     * Passed unchanged as the last argument of removeCards.
     */
    final String type;
    
    ScenarioListTask(ONewsScenario scenario, List items, String packName,
            String type) {
        this.scenario = scenario;
        this.items = items;
        this.packName = packName;
        this.type = type;
    }

    /**
     * Delegates entirely to NewsActions.removeCards with the captured values.
     */
    @Override
    public final void run() {
        // report
        NewsActions.removeCards(scenario, items, ContentReference.ofContentId(packName), type);
    }
    
}
