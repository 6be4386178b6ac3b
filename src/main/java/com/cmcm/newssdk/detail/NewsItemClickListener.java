/*
 * Click listener for a related-news row. It records the click on the fragment, then, if a detail
 * activity is set, opens the tapped item, passing the current article's content ID and the stored
 * referrer.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

import com.cmcm.newssdk.onews.model.NewsItem;

// 相关新闻列表点击监听
final class NewsItemClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;
    final NewsItem news;

    NewsItemClickListener(NewsDetailFragment fragment, NewsItem news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {

        fragment.recordRelatedClick(news);
        if (fragment.detailActivity != null) {
            fragment.detailActivity.openRelatedNews(news, fragment.scenario, fragment.news.getContentId(), fragment.referrer);
        }
    }
}
