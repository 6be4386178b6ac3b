/*
 * Load task for refresh. It sets the list's loading flag before running. On each load result it
 * clears the flag, passes the result to onRefreshResult, and calls the refresh hook only when
 * logging is enabled.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.NewsLoadTask;
import com.cmcm.newssdk.onews.loader.ResultHolder;

final class RefreshCallback extends NewsLoadTask {
    final NewsPulltoRefreshListView listView;
    
    RefreshCallback(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        listView.loading = true;
    }

    @Override
    protected final void onLoadResult(LoadRequest request, ResultHolder result) {
        super.onLoadResult(request, result);
        listView.loading = false;

        listView.onRefreshResult(result);
        if (Logger.enabled) {
            Logger.refreshHook();
        }
    }
}
