/*
 * Carries a URL for listeners; String.valueOf makes a null URL print as null instead of throwing.
 */
package com.cmcm.newssdk.onews.event;

public final class OpenBrowserEvent extends Event
{

    public OpenBrowserEvent(String s)
    {
        url = s;
    }

    public final String getUrl()
    {
        return url;
    }

    @Override
    public final String toString()
    {
        return String.format("EventOpenBrowser %s -> %s", new Object[] {
            super.toString(), String.valueOf(url)
        });
    }

    private String url;
}
