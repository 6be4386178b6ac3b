/*
 * Applies a refresh result to the list. It reports a count for each result: -1 for a failure, 0
 * for no items, otherwise the item count. It prepends new items above the existing ones and shows
 * a tip with the count, or an empty tip when there are no items.
 */
package com.cmcm.newssdk.ui.view;

import java.util.List;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.loader.LoadResult;

final class LoadEmptyRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;
    final LoadResult result;
    final List     items;

    LoadEmptyRunnable(NewsPulltoRefreshListView listViewParam,
                      LoadResult resultParam, List itemsParam) {
        listView = listViewParam;
        result = resultParam;
        items = itemsParam;
    }

    @Override
    public final void run() {
        // Report the count of loaded items.
        if (result.isFailed()) {
            TaskDispatcher.reportCount(-1, listView.scenario.getType());
        } else if (items.isEmpty()) {
            TaskDispatcher.reportCount(0, listView.scenario.getType());
        } else {
            TaskDispatcher.reportCount(items.size(), listView.scenario.getType());  
            // New items go above the current ones rather than after them.
            listView.adapter.prependItems(items);
        }
        
        // Example: three new items give the newsCountTip string formatted with 3, while no items
        // leave the message empty.
        String tip = "";
        if (items != null && !items.isEmpty()) {
        	tip = String.format(
                    listView.context.getString(NewsResources.ResString.newsCountTip),
                    items.size());
        }
        listView.pullToRefreshView.showMessage(tip);
    }
}
