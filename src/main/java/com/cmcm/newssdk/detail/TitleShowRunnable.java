/*
 * Fills the related-news section when relatedNewsList is set: it clears the old related views,
 * adds rows for the list and then shows the container. A null list leaves the section unchanged.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class TitleShowRunnable implements Runnable {
    final NewsDetailFragment fragment;

    TitleShowRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.relatedNewsList != null) {

            fragment.clearRelatedViews();

            // 填充相关新闻列表
            fragment.showRelatedNews(fragment.relatedNewsList);

            fragment.relatedContainer.setVisibility(View.VISIBLE);
        }
    }
}
