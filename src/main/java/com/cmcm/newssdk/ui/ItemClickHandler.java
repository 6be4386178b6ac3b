/*
 * Click listener bound to one list row. It forwards the click to the adapter's list view as an
 * item click, then refreshes the clicked card, caches it as unread through the adapter and reports
 * the click.
 */
package com.cmcm.newssdk.ui;

import android.view.View;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.BaseCard;
import com.cmcm.newssdk.ui.ad.ArticleCardView;
import com.cmcm.newssdk.ui.ad.CompactArticleView;
import com.cmcm.newssdk.ui.ad.ThreeImageItem;

final class ItemClickHandler implements View.OnClickListener {
    final NewsListAdapter adapter;
    final int position;
    final BaseCard clickedItem;

    ItemClickHandler(NewsListAdapter newsListAdapter, int position, BaseCard clickedItem2) {
        adapter = newsListAdapter;
        this.position = position;
        clickedItem = clickedItem2;
    }

    @Override
    public final void onClick(View view) {
        // The item id comes from the adapter for the same position, so a list-level item click
        // listener sees the row as if it were tapped directly.
        adapter.listView.performItemClick(view, position, adapter.getItemId(position));
        clickedItem.refresh();
        this.adapter.cacheUnreadItem(this.clickedItem);
        NewsListAdapter.reportItemClick(this.adapter, this.clickedItem);
        if (NewsSdk.defaultInstance.getDismissListener() != null
                && (this.clickedItem instanceof CompactArticleView || (this.clickedItem instanceof ThreeImageItem)
                || (this.clickedItem instanceof ArticleCardView))) {
            NewsSdk.defaultInstance.getDismissListener();
        }
    }
}
