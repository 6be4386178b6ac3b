/*
 * A payload-free event whose only behaviour is a fixed log label.
 */
package com.cmcm.newssdk.onews.event;

public final class ClearOfflineEvent extends Event
{

    public ClearOfflineEvent()
    {
    }

    @Override
    public final String toString()
    {
        return String.format("EventClearOffline", new Object[0]);
    }
}
