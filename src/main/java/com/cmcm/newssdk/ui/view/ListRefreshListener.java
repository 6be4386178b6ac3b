/*
 * Connects the pull-to-refresh widget's load-more callback to the list view: each onLoadMore call
 * starts loadMore on the list view.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.ui.widget.pulltorefresh.LoadMoreListener;

final class ListRefreshListener implements LoadMoreListener {
    final NewsPulltoRefreshListView listView;

    ListRefreshListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    public final void onLoadMore() {
        NewsPulltoRefreshListView.loadMore(listView);
    }
}
