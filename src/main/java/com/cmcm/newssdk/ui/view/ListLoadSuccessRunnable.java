/*
 * Runs after a successful list load. It shows the content, and when the result came from cache
 * with at least one item it sets pendingCacheTip, so that ListLoadResultRunnable later shows a
 * count tip.
 */
package com.cmcm.newssdk.ui.view;

import java.util.List;

import com.cmcm.newssdk.onews.loader.CacheQueryResult;
import com.cmcm.newssdk.onews.loader.ResultHolder;

final class ListLoadSuccessRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;
    final ResultHolder result;
    final List items;

    ListLoadSuccessRunnable(NewsPulltoRefreshListView listViewParam,
            ResultHolder resultParam, List itemsParam) {
        listView = listViewParam;
        result = resultParam;
        items = itemsParam;
    }
    
    @Override
    public final void run() {
        NewsPulltoRefreshListView.showContent(listView);
        // Fresh results and empty results leave the flag untouched.
        if (((CacheQueryResult) result).getFromCache() && items != null && !items.isEmpty()) {
            listView.pendingCacheTip = true;
        }
    }
}
