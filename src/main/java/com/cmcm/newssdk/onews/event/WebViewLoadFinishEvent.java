/*
 * Carries the URL of a finished load; a null URL prints as null in the log text.
 */
package com.cmcm.newssdk.onews.event;

public final class WebViewLoadFinishEvent extends Event
{

    public WebViewLoadFinishEvent(String s)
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
        return String.format("EventWebViewLoadFinish %s -> %s", new Object[] {
            super.toString(), String.valueOf(url)
        });
    }

    private String url;
}
