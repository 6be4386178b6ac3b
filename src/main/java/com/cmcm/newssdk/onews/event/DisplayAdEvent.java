/*
 * A payload-free event that logs its label followed by the base class timing text.
 */
package com.cmcm.newssdk.onews.event;

public final class DisplayAdEvent extends Event
{

    public DisplayAdEvent()
    {
    }

    @Override
    public final String toString()
    {
        return String.format("EventDisplayAd %s ", new Object[] {
            super.toString()
        });
    }
}
