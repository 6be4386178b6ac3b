/*
 * Carries a scenario and its list of news items to listeners; the list is stored and returned as
 * the same reference, so poster and listeners share it.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.List;

public final class NewsBodyEvent extends Event
{

    public NewsBodyEvent(ONewsScenario onewsscenario, List<NewsItem> list)
    {
        scenario = onewsscenario;
        newsList = list;
    }

    public final ONewsScenario getScenario()
    {
        return scenario;
    }

    public final List<NewsItem> getNewsList()
    {
        return newsList;
    }

    @Override
    public final String toString()
    {
        // Logs the list size rather than its items, e.g. a list of three prints 3; scenario and
        // list must both be non-null.
        return String.format("EventNewsBody %s %s -> %s", new Object[] {
            super.toString(), scenario.getHexId(), String.valueOf(newsList.size())
        });
    }

    private List<NewsItem> newsList;
    private ONewsScenario scenario;
}
