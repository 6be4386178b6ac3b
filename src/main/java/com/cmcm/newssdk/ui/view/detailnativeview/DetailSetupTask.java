/*
 * Runnable that fills a DetailNativeView: it applies the background and icons, binds the news item
 * to the web view, updates the title and starts the related-list load. It then shows the cover
 * from the head image, or hides it when there is none.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

import com.cmcm.newssdk.onews.data.Logger;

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
        // The early return leaves the GONE call below for views without a head image.
        if (this.view.hasHeadImage()) {
            this.view.mCoverImage.setVisibility(View.VISIBLE);
            this.view.mCoverImage.loadImage(DetailNativeView.webView.getNewsItem().getHeadImage());
            return;
        }
        this.view.mCoverImage.setVisibility(View.GONE);
    }
}
