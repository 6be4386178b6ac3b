/*
 * Exposes a scenario and a news id to listeners and logs the base timing, the scenario's hex id
 * and the id; toString needs a non-null scenario.
 */
package com.cmcm.newssdk.onews.event;

import com.cmcm.newssdk.onews.model.ONewsScenario;

public final class NewsReadEvent extends Event
{

    public NewsReadEvent()
    {
    }

    public final ONewsScenario getScenario()
    {
        return scenario;
    }

    public final String getNewsId()
    {
        return newsId;
    }

    @Override
    public final String toString()
    {
        return String.format("EventNewsRead %s %s -> %s", new Object[] {
            super.toString(), scenario.getHexId(), newsId
        });
    }

    private String newsId;
    private ONewsScenario scenario;
}
