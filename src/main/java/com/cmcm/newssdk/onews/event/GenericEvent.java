/*
 * A plain Event with no payload and the base class log text.
 */
package com.cmcm.newssdk.onews.event;

public final class GenericEvent extends Event
{
    public GenericEvent()
    {
    }
}
