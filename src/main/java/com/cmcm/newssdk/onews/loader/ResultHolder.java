/*
 * Holds one load's output: its news items, scenario, header and elapsed timestamp, plus a public
 * loaded flag.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class ResultHolder {
    public boolean loaded = false;
    /**
     * Starts as an empty list, but setItems may replace it with null.
     */
    private List<NewsItem> items = new ArrayList<NewsItem>();
    private ONewsScenario scenario;
    private long timestamp;
    private ResponseHeader meta;

    /**
     * Returns the held list itself, so callers' changes show up here.
     */
    public final List<NewsItem> getItems() {
        return items;
    }

    public final void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    public final void setScenario(ONewsScenario offlineScenario) {
        this.scenario = offlineScenario;
    }

    public final void setMeta(ResponseHeader hd) {
        this.meta = hd;
    }

    final void setItems(List<NewsItem> newsItems) {
        this.items = newsItems;
    }

    public final ONewsScenario getScenario() {
        return scenario;
    }

    /**
     * Returns 0 when items is null, so callers need no null check.
     */
    public final int size() {
        return items != null ? items.size() : 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final ResponseHeader getMeta() {
        return meta;
    }
}
