/*
 * Background task posted by NewsStorage.updateNewsAsync that runs NewsStorage.updateNews, updating
 * stored items' fields by content id.
 */
package com.cmcm.newssdk.onews.storage;

import com.cmcm.newssdk.onews.model.ONewsResponse;

final class UpdateNewsTask implements Runnable {
    final NewsStorage storage;
    final ONewsResponse response;

    UpdateNewsTask(NewsStorage storage, ONewsResponse response) {
        this.storage = storage;
        this.response = response;
    }

    @Override
    public final void run() {
        NewsStorage.updateNews(this.response);
    }
}
