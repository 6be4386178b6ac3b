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
        this.view.prepareLayout();
        this.view.bindViews();
        // Binds before rendering; render reads the bound detailItem.
        this.view.pageView.bind(this.view.detailItem);
        this.view.pageView.render();
        this.view.loadRelated();
        // Visibility 0 is VISIBLE, 8 is GONE.
        if (this.view.shouldShowFooter()) {
            this.view.footerView.setVisibility(0);
            this.view.footerView.setHeadImage(DetailNativeView.webView.getNewsItem().getHeadImage());
            return;
        }
        this.view.footerView.setVisibility(8);
    }
}
