package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.onews.data.Logger;

/**
 * Builds the detail layout and starts the related load.
 */
final class DetailSetupTask implements Runnable {
    final DetailNativeView view;

    DetailSetupTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        getClass().getSimpleName();
        Logger.verbose();
        this.view.applyRootBackground();
        this.view.refreshIcons();
        // Bound first: updateTitle reads the web view's news item.
        this.view.getWebview().setNewsItem(this.view.newsItem);
        this.view.webViewHelper.updateTitle();
        DetailNativeView.loadRelated(this.view);
        // Visibility 0 is VISIBLE, 8 is GONE.
        if (this.view.hasHeadImage()) {
            this.view.mCoverImage.setVisibility(0);
            this.view.mCoverImage.loadImage(DetailNativeView.webView.getNewsItem().getHeadImage());
            return;
        }
        this.view.mCoverImage.setVisibility(8);
    }
}
