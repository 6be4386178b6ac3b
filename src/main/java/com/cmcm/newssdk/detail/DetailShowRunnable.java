/*
 * Renders the article when run. It loads the article HTML for fragment.newsId, attaches image
 * click handling and schedules the fragment's handler message. For special news it shows the cover
 * image from the web view's news item; otherwise it hides the cover.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

import com.cmcm.newssdk.onews.data.Logger;

/**
 * 详细信息的显示动作.
 */
final class DetailShowRunnable implements Runnable {
    final NewsDetailFragment fragment;


    DetailShowRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        getClass().getSimpleName();
        Logger.v();
        fragment.webViewHelper.setArticleHtml(fragment.newsId);
        fragment.webViewHelper.addImageClickListener2();

        fragment.scheduleHandlerMessage();
        if (fragment.isSpecialNews()) {
            fragment.coverImage.setVisibility(View.VISIBLE);
            fragment.coverImage.loadImage(fragment.mWebView.getNewsItem().getHeadImage());
        } else {
            fragment.coverImage.setVisibility(View.GONE);
        }
    }
}
