/*
 * Holds a news id, source and scenario exposed through getters; the log text joins the base
 * timing, the id, the source and the scenario's hex id.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.ONewsScenario;

public final class NewsBodyDetailEvent extends Event
{

    public NewsBodyDetailEvent()
    {
    }

    public final String getNewsId()
    {
        return newsId;
    }

    public final ONewsScenario getScenario()
    {
        return scenario;
    }

    public final String getSource()
    {
        return source;
    }

    @Override
    public final String toString()
    {
        // Throws if scenario is null, since its hex id is read.
        return String.format("EventNewsBody %s %s %s-> %s", new Object[] {
            super.toString(), newsId, source, scenario.getHexId()
        });
    }

    private String newsId;
    private ONewsScenario scenario;
    private String source;
}
