/*
 * Mutable holder pairing a NewsItem with view count, position, URL, source, title and tag ids.
 */
package com.cmcm.newssdk.onews.data;

import com.cmcm.newssdk.onews.model.NewsItem;

public final class ArticleInfo {
    public NewsItem article;
    public int viewCount;
    public int position;
    public String url;
    public String source;
    public String title;
    public int[] tagIds;
}
