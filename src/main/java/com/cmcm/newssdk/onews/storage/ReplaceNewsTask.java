/*
 * Background task posted by NewsStorage.replaceNewsAsync that replaces a parent item's stored
 * children with the response items through NewsStorage.replaceNews.
 */
package com.cmcm.newssdk.onews.storage;

import com.cmcm.newssdk.onews.model.ONewsResponse;

final class ReplaceNewsTask implements Runnable {
    final NewsStorage storage;
    final ONewsResponse response;
    final String parentCid;

    ReplaceNewsTask(NewsStorage storage, ONewsResponse response, String parentCid) {
        this.storage = storage;
        this.response = response;
        this.parentCid = parentCid;
    }

    @Override
    public final void run() {
        NewsStorage.replaceNews(this.response, this.parentCid);
    }
}
