/*
 * Load task for paging. It sets loadingMore before running, and on each load result clears the
 * flag before handing the result to onLoadMoreResult, so that handler sees no load in progress.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.NewsLoadTask;
import com.cmcm.newssdk.onews.loader.ResultHolder;

final class LoadMoreCallback extends NewsLoadTask {
    final NewsPulltoRefreshListView listView;

    LoadMoreCallback(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        listView.loadingMore = true;
        
    }

    @Override
    protected final void onLoadResult(LoadRequest request, ResultHolder result) {
        super.onLoadResult(request, result);
        listView.loadingMore = false;

        listView.onLoadMoreResult(result);  
    }
}
