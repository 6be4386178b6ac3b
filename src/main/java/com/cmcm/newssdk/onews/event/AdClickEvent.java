/*
 * Carries a clicked news item and its scenario to listeners; the constructor stores both and the
 * getters return them as stored.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

public final class AdClickEvent extends Event
{

    public AdClickEvent(NewsItem newsitem, ONewsScenario onewsscenario)
    {
        news = newsitem;
        scenario = onewsscenario;
    }

    public final NewsItem getNews()
    {
        return news;
    }

    public final ONewsScenario getScenario()
    {
        return scenario;
    }

    @Override
    public final String toString()
    {
        // Reads from both scenario and news, so both must be non-null before this is logged;
        // unlike most events it leaves out the base timing text.
        return String.format("EventNewsAdClick %s -> %s", new Object[] {
            scenario.getHexId(), news.getContentId()
        });
    }

    private NewsItem news;
    private ONewsScenario scenario;
}
