/*
 * Item-action listener given to detail views. A valid action stores the item, its content id and
 * the extra data on the container, then loads a detail view for that item on top of the overlay
 * stack.
 */
package com.cmcm.newssdk.ui.view;

import android.text.TextUtils;

import com.cmcm.newssdk.callback.OnNewsActionListener;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

final class ScenarioListener implements OnNewsActionListener {
    final NewsDetailContainer owner;

    ScenarioListener(NewsDetailContainer container) {
        this.owner = container;
    }

    @Override
    public final void onItemAction(NewsItem newsItem, ONewsScenario scenario, String reason, String extraData) {
        // The action is ignored when the item is null, the scenario is null or the reason is
        // empty.
        if (null != newsItem && null != scenario && !TextUtils.isEmpty(reason)) {
            this.owner.newsItem = newsItem;
            this.owner.newsId = this.owner.newsItem.getContentId();
            this.owner.extraData = extraData;

            this.owner.loadDetailView(this.owner.newsItem);
            Logger.noOpHook5();

        }
    }
}
