/*
 * Applies a load-more result to the list. On failure it keeps load-more open and sets the
 * dispatcher level to -1. When there is no more data it marks the end, disables load-more and sets
 * the level to 0. Otherwise it appends the items to the adapter.
 */
package com.cmcm.newssdk.ui.view;

import java.util.List;

import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.loader.LoadResult;

final class LoadFailRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;
    final LoadResult result;
    final List items;

    LoadFailRunnable(NewsPulltoRefreshListView listViewParam, LoadResult resultParam, List itemsParam) {
        listView = listViewParam;
        result = resultParam;
        items = itemsParam;
    }

    @Override
    public final void run() {
        if (result.isFailed()) {
            // noMoreData stays false, so a later load-more attempt is still offered.
            listView.newsList.setNoMoreData(false);
            TaskDispatcher.setLevel(-1);
        } else if (result.isNoMore()) {
            listView.newsList.setNoMoreData(true);

            listView.newsList.setLoadMoreEnabled(false);
            TaskDispatcher.setLevel(0);
        } else {
            listView.adapter.appendItems(items);
            listView.newsList.setNoMoreData(false);
        }

    }
}
