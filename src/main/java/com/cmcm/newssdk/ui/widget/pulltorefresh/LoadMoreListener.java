package com.cmcm.newssdk.ui.widget.pulltorefresh;

/**
 * Listener to LoadMore
 */
public interface LoadMoreListener
{
    /**
     * loadmore here
     */
    void onLoadMore();
}
