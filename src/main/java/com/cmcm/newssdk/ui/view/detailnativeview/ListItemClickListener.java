/*
 * Click handler for one related entry: it records the click on the detail view. When an action
 * listener is set, it then forwards the item with the scenario, the current article's content id
 * and the card source.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

import com.cmcm.newssdk.onews.model.NewsItem;

final class ListItemClickListener implements View.OnClickListener {
    final DetailNativeView view;
    final NewsItem news;

    ListItemClickListener(DetailNativeView detailNativeView, NewsItem newsItem) {
        this.view = detailNativeView;
        this.news = newsItem;
    }

    @Override
    public final void onClick(View view) {
        DetailNativeView.recordRelatedClick(this.view, this.news);
        if (this.view.mActionListener != null) {
            this.view.mActionListener.onItemAction(this.news, this.view.scenario, this.view.newsItem.getContentId(), this.view.cardSource);
        }
    }
}
