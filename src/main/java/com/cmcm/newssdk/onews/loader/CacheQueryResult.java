/*
 * Holds items read from local storage, optionally with one sticky item placed ahead of them.
 * mergeCachedAndRemote builds the list, matching items by content id through containsNews, and the
 * caller sets the fromCache flag afterwards.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存查询结果
 */
public final class CacheQueryResult extends ResultHolder {
    /**
     * Scans remote in order and skips items whose stick TTL, an epoch-seconds deadline, has
     * passed. For example, remote [A expired, B live] with B absent from cached gives [B,
     * cached...]; if B were already cached, the result is just cached. remote may be null, but
     * cached must not be, because it is iterated and added without checks.
     */
    public static CacheQueryResult mergeCachedAndRemote(List<NewsItem> cached, List<NewsItem> remote) {
        // 聚合缓存和置顶新闻
        CacheQueryResult result = new CacheQueryResult();
        List<NewsItem> items = result.getItems();
        List<NewsItem> mergedSticky = new ArrayList<>();
        if (remote != null) {
            for (int i = 0; i < remote.size(); i++) {
                NewsItem remoteItem = remote.get(i);
                // only the first unexpired sticky item counts; nothing is added if it is already cached
                if (containsNews(cached, remoteItem) && System.currentTimeMillis() / 1000 <= remoteItem.getStickTtl()) {
                    break;
                }
                if (System.currentTimeMillis() / 1000 <= remoteItem.getStickTtl()) {
                    mergedSticky.add(remoteItem);
                    break;
                }
            }
        }
        // merged cached with remote sticky
        mergedSticky.addAll(cached);

        items.addAll(mergedSticky);
        return result;
    }

    private static boolean containsNews(List<NewsItem> list, NewsItem news) {
        for (NewsItem item : list) {
            if (item.getContentId().equals(news.getContentId())) {
                return true;
            }
        }
        return false;
    }

    private boolean fromCache = false;

    public final void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public final boolean getFromCache() {
        return this.fromCache;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("[查询结果|缓存] : %d \n", size()));
        return builder.toString();
    }

}
