/*
 * Completion handler for a news detail load: on success it takes the first item of the response
 * and passes it, with the result, to DetailNativeView.onDetailLoaded; a failed load clears the
 * TaskDispatcher.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.loader.LoadResult;
import com.cmcm.newssdk.onews.loader.NewsDetailLoader;
import com.cmcm.newssdk.onews.model.NewsItem;

final class DetailLoadCallback extends NewsDetailLoader {
    final DetailNativeView view;

    DetailLoadCallback(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    protected final void onResult(LoadResult loadResult) {
        super.onResult(loadResult);
        try {
            if (loadResult.isFailed()) {
                TaskDispatcher.clearAll();
                return;
            }
            new StringBuilder("[loadDetail onLoadResultInBackground] : ").append(loadResult.newsResponse.getItems().toString());
            Logger.debug();
            // An empty item list throws here and lands in the catch, which clears the
            // TaskDispatcher just as a failed load does.
            NewsItem newsItem = (NewsItem) loadResult.newsResponse.getItems().get(0);
            DetailNativeView.onDetailLoaded(this.view, newsItem, loadResult);
        } catch (Exception e) {
            TaskDispatcher.clearAll();
            e.printStackTrace();
        }
    }
}
