/*
 * Carries the content ids and the mode for one detail load. NewsDetailLoader sends loadType 3 to
 * the remote branch and 2 to the offline branch, and treats any other value as cache-first.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public final class DetailRequest extends LoadRequest {
    private int limit;
    private List<String> ids = new ArrayList<>();
    private boolean hasMore = false;
    /**
     * 0 by default, which selects the cache-first path; only setRemoteMode changes it within this
     * class.
     */
    private int loadType = 0;
    boolean cached = false;
    String boardName = "SCORE_BOARD";

    public DetailRequest(final ONewsScenario scenario) {
        super(scenario);
    }

    /**
     * Appends to the existing ids without clearing them or removing duplicates, so two calls with
     * the same items list each id twice.
     */
    public final void addNewsItems(List<NewsItem> newsItems) {
        for (NewsItem i : newsItems) {
            String id = i.getContentId();
            ids.add(id);
        }
    }

    public final List<String> getIds() {
        return ids;
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public final DetailRequest setRemoteMode() {
        loadType = 3;
        return this;
    }

    public final boolean isOfflineMode() {
        return loadType == 2;
    }

    public final boolean isRemoteMode() {
        return loadType == 3;
    }

    public final boolean isCached() {
        return cached;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getBoardName() {
        return boardName;
    }
}
