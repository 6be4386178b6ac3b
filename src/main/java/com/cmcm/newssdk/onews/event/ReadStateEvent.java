/*
 * Carries a read flag set by the constructor and logs it after the timing text, under the same
 * EventNewsRead label that NewsReadEvent uses.
 */
package com.cmcm.newssdk.onews.event;

public final class ReadStateEvent extends Event
{

    public ReadStateEvent(boolean flag)
    {
        read = false;
        read = flag;
    }

    public final boolean isRead()
    {
        return read;
    }

    @Override
    public final String toString()
    {
        return String.format("EventNewsRead %s-> %s", new Object[] {
            super.toString(), Boolean.valueOf(read)
        });
    }

    private boolean read;
}
