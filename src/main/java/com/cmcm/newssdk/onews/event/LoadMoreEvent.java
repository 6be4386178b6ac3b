/*
 * Carries a page index given at construction and logs it after the base timing text.
 */
package com.cmcm.newssdk.onews.event;

public final class LoadMoreEvent extends Event
{

    public LoadMoreEvent(int i)
    {
        pageIndex = -1;
        pageIndex = i;
    }

    @Override
    public final String toString()
    {
        return String.format("EventNewsLoadMore %s -> %s", new Object[] {
            super.toString(), String.valueOf(pageIndex)
        });
    }

    private int pageIndex;
}
