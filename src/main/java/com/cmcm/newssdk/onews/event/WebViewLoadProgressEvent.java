/*
 * Carries a URL and a load progress value; the log shows both, e.g. progress 40 ends the text with
 * ", 40", and a null URL prints as null.
 */
package com.cmcm.newssdk.onews.event;

public final class WebViewLoadProgressEvent extends Event
{

    public WebViewLoadProgressEvent(String s, int i)
    {
        url = s;
        progress = i;
    }

    public final String getUrl()
    {
        return url;
    }

    public final int getProgress()
    {
        return progress;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewLoadProgress %s -> %s, %d", new Object[] {
            super.toString(), String.valueOf(url), Integer.valueOf(progress)
        });
    }

    private String url;
    private int progress;
}
