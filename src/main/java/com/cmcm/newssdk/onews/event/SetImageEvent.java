/*
 * Carries an image source, a callback DOM reference and a cache flag to listeners; the log text
 * shows the source and callback but not the flag.
 */
package com.cmcm.newssdk.onews.event;

public final class SetImageEvent extends Event
{

    public SetImageEvent(String imgSrc, String callbackDom, boolean cache)
    {
        this.imgSrc = imgSrc;
        this.callbackDom = callbackDom;
        this.cache = cache;
    }

    public final String getImgSrc()
    {
        return imgSrc;
    }

    public final String getCallbackDom()
    {
        return callbackDom;
    }

    public final boolean isCache()
    {
        return cache;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewSetImage %s %s -> %s", new Object[] {
            super.toString(), imgSrc, callbackDom
        });
    }

    private String callbackDom;
    private boolean cache;
    private String imgSrc;
}
