/*
 * Carries a page index and a refresh count; only the page index appears in the log text, and
 * neither has a getter.
 */
package com.cmcm.newssdk.onews.event;

public final class LoadRefreshEvent extends Event
{

    public LoadRefreshEvent(int i, int j)
    {
        pageIndex = -1;
        refreshCount = -1;
        pageIndex = i;
        refreshCount = j;
    }

    @Override
    public final String toString()
    {
        return String.format("EventNewsLoadRefresh %s -> %s", new Object[] {
            super.toString(), String.valueOf(pageIndex)
        });
    }

    private int pageIndex;
    private int refreshCount;
}
