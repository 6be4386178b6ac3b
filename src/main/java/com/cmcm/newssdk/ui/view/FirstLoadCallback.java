/*
 * Load task for the list view's first load. It raises the list's loading flag before running,
 * forwards each load result to onFirstLoadResult, and on finish clears the flag and then calls
 * onFirstLoadFinished. Each override runs the superclass hook first.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.loader.AccumulatedResult;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.NewsLoadTask;
import com.cmcm.newssdk.onews.loader.ResultHolder;

final class FirstLoadCallback extends NewsLoadTask {
    final NewsPulltoRefreshListView listView;

    FirstLoadCallback(NewsPulltoRefreshListView vlistView) {
        super();
        this.listView = vlistView;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        listView.loading = true;
    }
    
    @Override
    protected final void onLoadResult(LoadRequest request, ResultHolder result) {
        super.onLoadResult(request, result);

        listView.onFirstLoadResult(result);
    }

    @Override
    protected final void onLoadFinished(AccumulatedResult accumulatedResult) {
        super.onLoadFinished(accumulatedResult);
        // The flag is cleared before the finish handler runs, so that handler sees loading already
        // false.
        listView.loading = false;
        NewsPulltoRefreshListView.onFirstLoadFinished(listView);
    }
}
