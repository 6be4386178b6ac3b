/*
 * Holds a news id with no getter; the id appears only in the log text.
 */
package com.cmcm.newssdk.onews.event;

public final class StartRelatedNewsEvent extends Event
{

    public StartRelatedNewsEvent(String s)
    {
        newsId = s;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewStartRelatedNews %s -> %s", new Object[] {
            super.toString(), newsId
        });
    }

    private String newsId;
}
