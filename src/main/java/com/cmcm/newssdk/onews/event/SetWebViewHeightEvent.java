/*
 * Carries a height value from the constructor and logs it after the base timing text.
 */
package com.cmcm.newssdk.onews.event;

public final class SetWebViewHeightEvent extends Event
{

    public SetWebViewHeightEvent(int i)
    {
        height = i;
    }

    public final int getHeight()
    {
        return height;
    }

    @Override
    public final String toString()
    {
        return String.format("EventSetWebViewHeight %s -> %s", new Object[] {
            super.toString(), Integer.valueOf(height)
        });
    }

    private int height;
}
