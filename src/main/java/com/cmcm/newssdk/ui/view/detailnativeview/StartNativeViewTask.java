/*
 * Runnable posted by DetailNativeWebView.onResume. It creates a DetailPageView for the article's
 * original URL and stores it in the wrapper's pageView. It pushes the page onto the overlay stack,
 * and only then starts loading.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.core.OverlayViewManager;

final class StartNativeViewTask implements Runnable {
    final DetailNativeWebView view;

    StartNativeViewTask(DetailNativeWebView detailNativeWebView) {
        this.view = detailNativeWebView;
    }

    @Override
    public final void run() {
        this.view.pageView = new DetailPageView(this.view.context, this.view.newsItem.getOriginalUrl());
        OverlayViewManager.getInstance(this.view.context).pushView(this.view.pageView);
        this.view.pageView.loadUrl();
    }
}
