/*
 * Loader callback for the article detail request. On failure it posts DetailLoadFailedRunnable to
 * the fragment's handler. On success it passes the first returned item and the whole result to
 * fragment.onDetailLoaded.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.loader.NewsDetailLoader;
import com.cmcm.newssdk.onews.loader.LoadResult;
import com.cmcm.newssdk.onews.model.NewsItem;

final class DetailLoadCallback extends NewsDetailLoader {
    final NewsDetailFragment fragment;


    DetailLoadCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onResult(LoadResult result) {
        super.onResult(result);

        // Any exception on either path, such as get(0) on an empty item list, clears
        // TaskDispatcher and posts DetailLoadErrorRunnable instead.
        try {
            if (result.isFailed()) {
                fragment.handler.post(new DetailLoadFailedRunnable(this));
            } else {
                new StringBuilder("[loadDetail onLoadResultInBackground] : ").append(result.newsResponse.getItems().toString());
                Logger.d();

                NewsItem news = result.newsResponse.getItems().get(0);
                fragment.onDetailLoaded(news, result);
            }
        } catch (Exception e) {
            TaskDispatcher.clearAll();
            fragment.handler.post(new DetailLoadErrorRunnable(this));
            e.printStackTrace();
        }
    }
}
