/*
 * Applies a load result to the list on the UI side. It replaces the adapter items when the result
 * is marked loaded, shows a pending cached-count tip once, and then re-checks the empty state.
 */
package com.cmcm.newssdk.ui.view;

import java.util.List;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.loader.ResultHolder;

final class ListLoadResultRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;
    final ResultHolder result;
    final List items;

    ListLoadResultRunnable(NewsPulltoRefreshListView listViewParam,
            ResultHolder resultParam, List itemsParam) {
        listView = listViewParam;
        result = resultParam;
        items = itemsParam;
    }

    @Override
    public final void run() {
        // Only a loaded result replaces the items; otherwise the current list stays as it is.
        if (result.loaded) {
            listView.adapter.setItems(items);
        }
        if (listView.pendingCacheTip) {
            // With no items the tip stays empty, but the flag is still reset, so the tip is shown
            // at most once each time the flag is set.
            String tip = "";
            if (items != null && !items.isEmpty()) {
                tip = String.format(listView.context
                        .getString(NewsResources.ResString.newsCountTip), items.size());
            }
            listView.pullToRefreshView.showMessage(tip);
            listView.pendingCacheTip = false;
            if (items != null && !items.isEmpty()) {
                // Report how many cached items were shown.
                TaskDispatcher.reportCount(-100, listView.scenario.getType());
            }

        }
        NewsPulltoRefreshListView.checkEmptyState(listView);
    }
}
