/*
 * A payload-free event that logs only a fixed label, without timing.
 */
package com.cmcm.newssdk.onews.event;

public final class ImageConfigEvent extends Event
{

    public ImageConfigEvent()
    {
    }

    @Override
    public final String toString()
    {
        return String.format("EventImageConfig", new Object[0]);
    }
}
