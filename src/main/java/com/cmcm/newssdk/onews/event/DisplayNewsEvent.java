/*
 * Carries one news item to listeners and logs it as the base timing text plus the item's content
 * id; toString needs a non-null item.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.NewsItem;

public final class DisplayNewsEvent extends Event
{

    public DisplayNewsEvent(NewsItem newsitem)
    {
        news = newsitem;
    }

    public final NewsItem getNews()
    {
        return news;
    }

    @Override
    public final String toString()
    {
        return String.format("EventDisplayONews %s -> %s", new Object[] {
            super.toString(), news.getContentId()
        });
    }

    private NewsItem news;
}
