/*
 * Handler for the related-news load. It keeps at most the first three returned items in the detail
 * view's relatedItems and schedules renderRelatedTask one second later. It also records the server
 * time and card source, taken from the result meta for source type 4 or from the scenario's stored
 * header otherwise.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.NewsLoadTask;
import com.cmcm.newssdk.onews.loader.ResultHolder;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class RelatedListLoadCallback extends NewsLoadTask {
    final DetailNativeView view;

    RelatedListLoadCallback(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    protected final void onLoadResult(LoadRequest loadRequest, ResultHolder resultHolder) {
        super.onLoadResult(loadRequest, resultHolder);
        List<NewsItem> items = resultHolder.getItems();
        int size = items.size();
        this.view.relatedItems.clear();
        // The cap works out to min(size, 3): five items keep items 0 to 2, and two items keep
        // both.
        int i = 3;
        if (size <= 3) {
            i = size;
        }
        if (items.size() > i) {
            // subList returns a view backed by the returned list, so relatedItems shares that
            // list's storage.
            this.view.relatedItems = items.subList(0, i);
        } else {
            this.view.relatedItems = items;
        }
        this.view.postDelayed(this.view.renderRelatedTask, 1000);
        // A null meta leaves stime and cardSource at their previous values.
        if (!(resultHolder == null || resultHolder.getMeta() == null)) {
            if (this.view.sourceType == 4) {
                this.view.stime = resultHolder.getMeta().getStime();
                this.view.cardSource = resultHolder.getMeta().getUpack();
            } else {
                NewsStorage.getInstance();
                ResponseHeader queryHeader = NewsStorage.queryHeader(this.view.scenario);
                this.view.stime = queryHeader.getStime();
                this.view.cardSource = queryHeader.getUpack();
            }
        }
    }
}
