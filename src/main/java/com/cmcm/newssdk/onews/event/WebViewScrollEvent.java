/*
 * Carries a scroll position from the constructor and logs it after the base timing text.
 */
package com.cmcm.newssdk.onews.event;

public final class WebViewScrollEvent extends Event
{

    public WebViewScrollEvent(int i)
    {
        position = i;
    }

    public final int getPosition()
    {
        return position;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewScroll %s -> %s", new Object[] {
            super.toString(), String.valueOf(position)
        });
    }

    private int position;
}
