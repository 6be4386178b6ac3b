package com.cmcm.newssdk.ui;

import android.view.View;

/** Retry on the error view: shows the page again and loads the article's url once more. */
final class WebViewDetailRetryListener implements View.OnClickListener {
    final NewsWebViewDetailActivity activity;

    WebViewDetailRetryListener(NewsWebViewDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // Loading is shown first, so the error view changes before the request begins.
        activity.errView.showLoading();
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.loadUrl(activity.newsItem.getOriginalUrl());
    }
}
