/*
 * Click handler for one related item, the same in effect as ListItemClickListener: the click is
 * always recorded, and the item is passed on only when mActionListener is non-null.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

import com.cmcm.newssdk.onews.model.NewsItem;

final class RelatedItemClickListener implements View.OnClickListener {
    final DetailNativeView view;
    final NewsItem news;

    RelatedItemClickListener(DetailNativeView detailNativeView, NewsItem newsItem) {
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
