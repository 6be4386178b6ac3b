/*
 * Handles the related-news load result for NewsDetailFragment. It keeps at most the first three
 * items, stores them as the fragment's related list and sends them to the fragment's handler as
 * message 1002. It also records the response's stime and upack values on the fragment.
 */
package com.cmcm.newssdk.detail;

import android.os.Message;

import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.NewsLoadTask;
import com.cmcm.newssdk.onews.loader.ResultHolder;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class ListLoadCallback extends NewsLoadTask {
    final NewsDetailFragment fragment;


    ListLoadCallback(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onLoadResult(LoadRequest request, ResultHolder result) {
        super.onLoadResult(request, result);

        List<NewsItem> itemList = result.getItems();
        int itemCount = itemList.size();
        final int VISIBLE_ITEM_COUNT = 3;
        fragment.relatedNewsItems.clear();

        // Caps the count at three: with 7 items the first 3 are kept, and with 2 items the
        // original list is sent unchanged.
        if (itemCount > VISIBLE_ITEM_COUNT) {
            itemCount = VISIBLE_ITEM_COUNT;
        }

        Message msg = new Message();
        if (itemList.size() > itemCount) {
            // subList is a view backed by the loader's list, not a copy.
            msg.obj = itemList.subList(0, itemCount);
        } else {
            msg.obj = itemList;
        }
        fragment.relatedNewsItems = (List<NewsItem>) msg.obj;
        msg.what = 1002;
        // With no handler the list is still stored on the fragment, but no message is sent.
        if (fragment.handler != null) {
            fragment.handler.sendMessage(msg);
        }
        // 记录响应头中的 stime 与 upack
        if (result != null && result.getMeta() != null) {
            if (fragment.from == 4) {
                fragment.sourceTag = result.getMeta().getStime();
                fragment.referrer = result.getMeta().getUpack();
            } else {
                NewsStorage.getInstance();
                ResponseHeader headerInfo = NewsStorage.queryHeader(ONewsScenario.create(request.getScenario().getType()));
                fragment.sourceTag = headerInfo.getStime();
                fragment.referrer = headerInfo.getUpack();
            }

        }
    }
}
