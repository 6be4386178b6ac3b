/*
 * Exposes a news item through getNews and logs only the base timing text under its label.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.NewsItem;

public final class SetRelatedEvent extends Event
{

    public SetRelatedEvent()
    {
    }

    public final NewsItem getNews()
    {
        return news;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewSetRelated %s", new Object[] {
            super.toString()
        });
    }

    private NewsItem news;
}
