/*
 * Holds an enabled flag, true from construction, plus downloaded and total counts that start at 0
 * and are logged after the base timing.
 */
package com.cmcm.newssdk.onews.event;

public final class OfflineEvent extends Event
{

    public OfflineEvent()
    {
        enabled = true;
    }

    @Override
    public final String toString()
    {
        return String.format("EventOffline %s %s -> %s", new Object[] {
            super.toString(), String.valueOf(downloaded), String.valueOf(total)
        });
    }

    private boolean enabled;
    private int downloaded;
    private int total;
}
